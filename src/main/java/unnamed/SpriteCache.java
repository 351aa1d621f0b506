/*
 * Loads sprite frame tables and sheet images on demand and draws single frames clipped to a stored
 * rectangle. Fifteen sprite slots map through slotIndex to fifteen storage entries, whose
 * per-entry arrays hold each frame's source rectangle, anchor and mirror flag. /data/D0 supplies
 * the frame tables and /data/BS<slot>.png the sheets. drawSprite, getSlot, getFrameImage and
 * advance resolve a slot to an entry and load it first when needed, and loading into an entry
 * unmaps any slot that pointed at it. One shared instance is handed out by getInstance.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SpriteCache {

    /**
     * Maps each slot number to the entry holding its data, or -1 when the slot is not loaded; init
     * sets all 15 to -1.
     */
    private byte[]      slotIndex;
    /**
     * Per-entry frame tables, one value per frame. The top bit of a frameWidth value marks a
     * horizontally mirrored frame and the low 15 bits give the width; frameHeight is masked the
     * same way when read.
     */
    private short[][]   srcX, srcY, frameWidth, frameHeight, anchorX, anchorY;
    private Image[]     images;
    /**
     * Frame count per slot, indexed by slot rather than entry, filled from the D0 header in init
     * and again by loadSlot.
     */
    private int[]       frameCounts;
    /**
     * When true, drawSprite loads a missing slot into a free entry through findSlot; when false it
     * loads it into entry 0.
     */
    public  boolean     lazyLoad;
    /**
     * Clip rectangle used by drawSprite for its own clipping; the Graphics clip is not changed.
     */
    private int         clipX, clipY, clipWidth, clipHeight;
    private static      int         cursor;     // when loading ALL
    private static      SpriteCache instance;

    private SpriteCache() {
        lazyLoad = false;
        init (0, 0, DisplaySize.width(), DisplaySize.height());
    }



    /**
     * Returns the shared instance, creating it on first call, but only while
     * DisplaySize.isAuthorised() holds; otherwise it throws UnsupportedFeatureException.
     */
    public static final SpriteCache getInstance()
    {
        if (DisplaySize.isAuthorised())
        {
            if (instance == null)
                instance = new unnamed.SpriteCache();
            return instance;
        }
        else
            throw new UnsupportedFeatureException("Unauthorised operation");
    }


    /**
     * Steps the static cursor through slots 0 to 14, one per call, so a caller can loop until it
     * returns true after 15 calls. For a slot that has an entry, loadSlot returns at once if its
     * image is present and rebuilds it otherwise; slots without an entry are passed over.
     */
    public final boolean advance ()
    {
        if (slotIndex[cursor] >= 0)
            loadSlot (cursor, slotIndex[cursor], "");   // reload current slot
        if (++cursor == 15)
        {
            cursor = 0;
            return true;
        }
        return false;
    }



    /**
     * Drops the image and frame tables of the entry the slot uses and marks the slot unloaded; a
     * slot with no entry is left alone, and frameCounts[slot] is kept.
     */
    public final void release (int slot)
    {
        byte index;
        if ((index = slotIndex[slot]) < 0)      return;
        images[index] = null;
        srcX[index] = srcY[index] = frameWidth[index] = frameHeight[index] = anchorX[index] = anchorY[index] = null;
        
        slotIndex[slot] = -1;
        System.gc();
    }

    public final int getSlot(int slot)
    {
        return findSlot(slot, "");
    }

    /**
     * A slot held in entry 0 fails the > 0 test, so it is loaded again here and moves to a free
     * entry if one exists. Entries 1 to 14 are scanned for one without an image; when all are
     * taken, entry 0 is reused and its previous slot unmapped.
     */
    private int findSlot(int slot, String atlas)
    {
        if (slotIndex[slot] > 0)                            // already loaded
            return slotIndex[slot];

        for (int c = 1; c < 15; c++) {
            if (images[c] == null)
                return loadSlot(slot, c, atlas);            // empty slot
        }            
        return loadSlot(slot, 0, atlas);                    // no empty slot: use slot 0
    }



    // 1. mark orphans
    private int loadSlot(int slot, int entry, String atlas)
    {
        // Returns at once when the slot already sits in this entry with its image present.
        // Otherwise each slot pointing at entry is marked unloaded first, so after loading only
        // this slot points at it.
        if (slotIndex[slot] == (byte)entry && images[entry] != null)    return entry;

        // Any exception while reading or creating the image restarts the whole attempt, so a
        // resource that never loads keeps this loop running.
        while (true) {
            for (int iSlot = 0; iSlot < 15; iSlot++)    // is there anything pointing to this one ?
            {
                if (slotIndex[iSlot] == entry)          // if so, mark it as unloaded
                    slotIndex[iSlot] = -1;
            }
            // Slot numbers of 15 and above only clear the entry and return without loading.
            if (slot >= 15)                             return entry;

            try {
                // 2. load sprite slot if necessary
                if (entry == 0 || srcX[entry] == null)
                {
                    InputStream in;
                    (in = getClass().getResourceAsStream("/data/D0")).skip(0);
                    int precedingFrames = 0;
                    // D0 starts with 15 little-endian 16-bit frame counts; this sums the counts
                    // before slot, consuming two bytes for each.
                    for (int iSlot = 0; iSlot < slot; precedingFrames += in.read() | (in.read() << 8), iSlot++);    // frames of preceding slots
                    
                    int frameCount = in.read() | (in.read() << 8);
                    frameCounts[slot] = frameCount;
                    // Skips the counts after this slot, 2 bytes each, then 12 bytes per preceding
                    // frame. Example: slot 2 after slots with 3 and 5 frames skips (12 << 1) + 8 *
                    // 12 = 120 bytes.
                    // skip may stop short of the count it is given, so it is repeated until done.
                    for (long left = ((15 - slot - 1) << 1) + (precedingFrames * 12); left > 0; left -= in.skip (left));       // remaining counts and preceding frames

                    // Each frame record is six little-endian 16-bit values, 12 bytes, in this
                    // order: srcX, srcY, width, height, anchor x, anchor y.
                    srcX[entry] = new short[frameCount];
                    srcY[entry] = new short[frameCount];
                    frameWidth[entry] = new short[frameCount];
                    frameHeight[entry] = new short[frameCount];
                    this.anchorX[entry] = new short[frameCount];
                    anchorY[entry] = new short[frameCount];
                    for (int c = 0; c < frameCount; c++)
                    {
                        srcX[entry][c] = (short)(in.read() | (in.read() << 8));
                        srcY[entry][c] = (short)(in.read() | (in.read() << 8));
                        frameWidth[entry][c] = (short)(in.read() | (in.read() << 8));
                        frameHeight[entry][c] = (short)(in.read() | (in.read() << 8));
                        this.anchorX[entry][c] = (short)(in.read() | (in.read() << 8));
                        anchorY[entry][c] = (short)(in.read() | (in.read() << 8));
                    }
                    in.close();
                }

                // 3. load sprite frame image
                if (!atlas.equals("")) {
                    int imageSize = readImageSize (slot, null);
                    byte[] atlasBytes;
                    atlasBytes = ResourceLoader.getInstance().readResource(atlas);
                    byte[] atlasPixels = null;

                    int idx = 0;
                    boolean chunkFound = false;
                    while (!chunkFound)
                    {
                        if (atlasPixels[idx] == 'P' && atlasPixels[idx + 1] == 'L' && atlasPixels[idx + 2] == 'T' && atlasPixels[idx + 3] == 'E')
                            chunkFound = true;
                        if (++idx > atlasPixels.length - 4) chunkFound = true;
                    }

                    int plteOffset = chunkFound? idx - 1 : -1;

                    if (plteOffset != -1) {
                        byte[] frameBuffer;

                        frameBuffer = null;
                        try {
                            plteOffset += 4;
                            System.arraycopy (atlasBytes, 0, frameBuffer, plteOffset, atlasBytes.length);
                            images[entry] = Image.createImage (frameBuffer, 0, imageSize);
                        }
                        catch (Exception error) {
                            images[entry] = Image.createImage("/data/BS" + slot + ".png");
                        }
                    }
                    else    images[entry] = Image.createImage("/data/BS" + slot + ".png");
                }
                else    images[entry] = Image.createImage("/data/BS" + slot + ".png");
                
                // The mapping is recorded only once the image has loaded, so a failed attempt
                // leaves the slot unmapped for the retry.
                slotIndex[slot] = (byte)entry;
                return entry;
            }
            catch (Exception ex) {
                // retry
            }
        }
    }


    
    /**
     * Counts the bytes of the slot's PNG by reading it to the end, returning 0 if the stream can't
     * be opened or read. The buffer is sized from available(); a stream longer than that throws
     * inside the try and also gives 0.
     */
    private int readImageSize(int slot, byte[] chunkData)
    {
        int length;
        try {
            InputStream in;
            int byteCount = (in = getClass().getResourceAsStream("/data/BS" + slot + ".png")).available();
            byte[] data = new byte[byteCount];
            length = 0;
            int c = in.read();
            for (; c >= 0; data[length++] = (byte)c, c = in.read());
            if (in != null) in.close();
        }
        catch (Exception ex)
        {
            length = 0;
        }

        return length;
    }







    /**
     * Only stores the rectangle; it takes effect on the next drawSprite.
     */
    public final void setClip(final int x, final int y, final int width, final int height)
    {
        clipX = x;
        clipY = y;
        clipWidth = width;
        clipHeight = height;
    }






    /**
     * Places the frame's anchor at (xpos, ypos), cuts the frame's rectangle to the clip and copies
     * the matching part of the sheet. For example, packed 0x00030002 draws frame 2 of slot 3.
     */
    public final void drawSprite (Graphics g, int packed, int xpos, int ypos)
    {
        int slot    = packed >> 16;                 //  high 16 bits: slot
        int frame   = packed & 0xffff;              //  low 16 bits: frame index

        int imageSlot;
        int flip = Sprite.TRANS_NONE;
        if ((imageSlot = slotIndex[slot]) < 0)      // it hasn't been loaded yet -- load it.
        {
            if (lazyLoad)
                imageSlot = findSlot(slot, "");
            else    imageSlot = loadSlot(slot, 0, "");
        }
        else if (images[imageSlot] == null)         // image has been dropped since -- reload it.
        {
            // The frame tables are still present here, so only the sheet is read again; a failed
            // read leaves the image null.
            try {
                images[imageSlot] = Image.createImage("/data/BS" + slot + ".png");
            }
            catch (java.io.IOException ex)
            {
                ex.printStackTrace();
            }
        }
        if ((frameWidth[imageSlot][frame] & 0x8000) != 0)
        {
            flip = Sprite.TRANS_MIRROR;           // h-mirror
        }

        int x = xpos - anchorX[imageSlot][frame];
        int y = ypos - anchorY[imageSlot][frame];
        int drawX = x;
        int drawY = y;
        int w = frameWidth[imageSlot][frame] & 0x7fff;
        int h = frameHeight[imageSlot][frame] & 0x7fff;


        // Right and bottom are clipped against the unclipped position first, and left and top are
        // subtracted after. Example: clip 0..176, x = -5, width 20 gives w = 15, drawX = 0 and a
        // source offset of 5.
        if (x + w > clipX + clipWidth)              //  clipped under the right edge
            w = clipX + clipWidth - x;
        if (y + h > clipY + clipHeight)             //  clipped under the bottom edge
            h = clipY + clipHeight - y;

        if (x < clipX)                              //  clipped to the left
        {
            w -= clipX - x;
            drawX = clipX;
        }
        if (y < clipY)                              //  clipped to the top
        {
            h -= clipY - y;
            drawY = clipY;
        }

        if (w <= 0 || h <= 0)                       //  nothing will be drawn as the sprite gets clipped out of the screen
            return;


        // Under a mirror the visible left columns come from the right of the source, so the offset
        // counts from the frame's right edge: width 20, x = -5 clipped to w = 15 and drawX = 0
        // gives srcX + 20 - 0 - 5 - 15 = srcX, dropping the five source columns at the right that
        // fall off screen.
        if (flip != Sprite.TRANS_NONE)          // adjust x for h-mirror
            g.drawRegion(images[imageSlot], srcX[imageSlot][frame] + (frameWidth[imageSlot][frame]&0x7fff) - drawX + x - w,
                            srcY[imageSlot][frame] + (drawY - y), w, h, flip, drawX, drawY, 0);
        else    g.drawRegion (images[imageSlot], srcX[imageSlot][frame] + (drawX - x), srcY[imageSlot][frame] + (drawY - y), w, h, flip, drawX, drawY, 0);
    }



    /**
     * Resolves the slot through getSlot, loading it if needed, and returns a new image cut from
     * the sheet at the frame's rectangle with the mirror bit masked off, so the copy is not
     * mirrored; null when the sheet is absent.
     */
    public final Image getFrameImage (int packed)
    {
    	// packed holds the slot in its high 16 bits and the frame in its low 16 bits, as in drawSprite.
    	int imageSlot = getSlot(packed >> 16);
    	int frame = packed & 0xffff;

    	if (images[imageSlot] != null)
        {
    		return Image.createImage(images[imageSlot],  (srcX[imageSlot][frame]),  (srcY[imageSlot][frame] ), (frameWidth[imageSlot][frame] & 0x7fff), (frameHeight[imageSlot][frame] & 0x7fff) , Sprite.TRANS_NONE);
        }
            
    	return null;
    }

    /**
     * Draws a whole image with its top-left corner at (xpos, ypos), ignoring the clip fields; a
     * null Graphics or image draws nothing.
     */
    public final void drawImage (Graphics g, Image image, int xpos, int ypos)
    {
    	if (g == null || image == null)
    	{
    		return;
    	}
    	
    	g.drawRegion (image, 0, 0, image.getWidth(), image.getHeight(), Sprite.TRANS_NONE, xpos, ypos, 0);
    }

    
    /**
     * Sizes all tables for 15 slots and entries, sets the clip from the origin to width by height,
     * reads the frame counts from the D0 header, then marks every slot unloaded.
     */
    private void init (int x, int y, int width, int height) {
        setClip(0, 0, width, height);

        slotIndex = new byte[15];
        srcX = new short[15][];
        srcY = new short[15][];
        frameWidth = new short[15][];
        frameHeight = new short[15][];
        anchorX = new short[15][];
        anchorY = new short[15][];
        images = new Image[15];
        frameCounts = new int[15];
        try {
            InputStream in;
            in = getClass().getResourceAsStream("/data/D0");
            
            in.skip(0);
            // Counts are little-endian 16-bit values. If D0 can't be read, frameCounts stays all zeros.
            for (int c = 0; c < 15; frameCounts[c] = in.read(), frameCounts[c] |= (in.read() << 8), c++);
            in.close();
        }
        catch (Exception ex) {
        }
        // With -1 in every slot, the first drawSprite or getSlot for each slot loads it.
        for (int c = 0; c < 15; slotIndex[c++] = -1);
    }
}
