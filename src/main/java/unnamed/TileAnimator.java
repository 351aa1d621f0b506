/*
 * Runs three time-driven cycles that rewrite sprite-id tables: terrain entries and one spriteIds
 * entry on the game canvas, and index 0 of this object's own two arrays. Each method compares a
 * timer that the canvas accumulates with a threshold, advances its phase and zeroes that timer,
 * then writes the ids for the current phase. The writes happen on every call, not only when the
 * phase changes, so calling all three methods every frame keeps the tables consistent even if
 * something else overwrites them.
 */
package unnamed;

public final class TileAnimator
{
       private GameCanvas game; 
       /**
        * Current phase for each cycle: 0 to 3 for tiles, 0 or 1 for the other two.
        */
       private int tilePhase;
       private int overlayPhase;
       private int spritePhase;
       public int spriteIds[];
       private int[] altSpriteIds;
   
       /**
        * Each instance has its own arrays and phases, so two animators cycle independently.
        */
       public TileAnimator(GameCanvas gameCanvas)
       {
           tilePhase = 0;
           overlayPhase = 0;
           spritePhase = 0;
           // Starts with the ids that animateSprites writes for phase 0, so index 0 is correct
           // before the first call.
           spriteIds = (new int[] {
               393222, 393223
           });
           altSpriteIds = (new int[] {
               393220, 393221
           });
           game = gameCanvas;
       }

       /**
        * The phase advances 0, 1, 2, 3, 0 each time tileAnimTime passes 400, and the counter is reset
        * here.
        */
       public final void animateTiles()
       {
           // The test is strictly greater than 400, and the reset to 0 drops any overshoot, e.g.
           // 430 advances one phase and the extra 30 is lost.
           if(game.tileAnimTime > 400L)
           {
               if(tilePhase == 3)
                   tilePhase = 0;
               else
                   tilePhase++;
               game.tileAnimTime = 0L;
           }
           // Entries 4-6, 16-18 and 19-21 each take three consecutive ids: phase 0 runs them
           // forward, phase 2 backward, and phases 1 and 3 put the middle or first id at both
           // ends.
           switch(tilePhase)
           {
           case 0:
               game.terrainSprites[4] = 720896;
               game.terrainSprites[5] = 720897;
               game.terrainSprites[6] = 720898;
               game.terrainSprites[16] = 720899;
               game.terrainSprites[17] = 720900;
               game.terrainSprites[18] = 720901;
               game.terrainSprites[19] = 720902;
               game.terrainSprites[20] = 720903;
               game.terrainSprites[21] = 720904;
               return;

           case 1:
               game.terrainSprites[4] = 720897;
               game.terrainSprites[5] = 720898;
               game.terrainSprites[6] = 720897;
               game.terrainSprites[16] = 720900;
               game.terrainSprites[17] = 720901;
               game.terrainSprites[18] = 720900;
               game.terrainSprites[19] = 720903;
               game.terrainSprites[20] = 720904;
               game.terrainSprites[21] = 720903;
               return;

           case 2:
               game.terrainSprites[4] = 720898;
               game.terrainSprites[5] = 720897;
               game.terrainSprites[6] = 720896;
               game.terrainSprites[16] = 720901;
               game.terrainSprites[17] = 720900;
               game.terrainSprites[18] = 720899;
               game.terrainSprites[19] = 720904;
               game.terrainSprites[20] = 720903;
               game.terrainSprites[21] = 720902;
               return;

           case 3:
               game.terrainSprites[4] = 720897;
               game.terrainSprites[5] = 720896;
               game.terrainSprites[6] = 720897;
               game.terrainSprites[16] = 720900;
               game.terrainSprites[17] = 720899;
               game.terrainSprites[18] = 720900;
               game.terrainSprites[19] = 720903;
               game.terrainSprites[20] = 720902;
               game.terrainSprites[21] = 720903;
               return;
           }
       }

       /**
        * Toggles game.spriteIds[16] between two ids whenever overlayAnimTime passes 100.
        */
       public final void animateOverlay()
       {
           if(game.overlayAnimTime > 100L)
           {
               if(overlayPhase == 1)
                   overlayPhase = 0;
               else
                   overlayPhase++;
               // Zeroing the timer means the next toggle needs another full period over 100.
               game.overlayAnimTime = 0L;
           }
           switch(overlayPhase)
           {
           case 0:
               game.spriteIds[16] = 851968;
               return;

           case 1:
               game.spriteIds[16] = 851969;
               return;
           }
       }

       /**
        * Toggles index 0 of both sprite arrays whenever spriteAnimTime passes 300. Index 1 is never
        * changed.
        */
       public final void animateSprites()
       {
           if(game.spriteAnimTime > 300L)
           {
               if(spritePhase == 1)
                   spritePhase = 0;
               else
                   spritePhase++;
               game.spriteAnimTime = 0L;
           }
           // Only index 0 changes; index 1 keeps the value set in the constructor.
           switch(spritePhase)
           {
           case 0:
               spriteIds[0] = 393222;
               altSpriteIds[0] = 393220;
               return;

           case 1:
               spriteIds[0] = 393223;
               altSpriteIds[0] = 393221;
               return;
           }
       }
}
