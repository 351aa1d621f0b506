/*
 * Moves a creature across the 180-wide tile grid by stepping a sub-tile pixel offset toward a
 * pending move on each axis, and moves its kind to the next objectLayer cell only when a tile edge
 * is reached and the target passes terrain and islandMap checks. Once both axes have finished
 * their legs, update draws a fresh random move. If the creature ends a step within one tile of the
 * player, it zeroes game.healthLevel and sets killedByCreature. draw picks a sprite set from the
 * direction and leg state and advances a six-step frame counter, so it is meant to run once per
 * rendered frame.
 */
package unnamed;

import java.util.Random;

/**
 * Walks the tile grid one cell at a time and keeps its kind written into game.objectLayer at the
 * cell it occupies. It roams toward random targets and chases the cell at (playerCol,
 * playerRow) when within two tiles of it.
 */
public final class Roamer
{
	   /**
	    * Three body sprite ids picked by frameIndex in draw; the arrays allocated in the
	    * constructor are replaced by the caller's arrays, which are used as passed.
	    */
	   private int[] frames;
	   private int[] altFrames;
	   private GameCanvas game; 
       private byte kind; 
       public int column; 
       public int row; 
       /**
        * Offset inside the current tile, kept between 0 and tileSize while moving, and added to
        * the drawn position.
        */
       private int pixelX;
       private int pixelY;
       /**
        * Pixels moved per update on each axis, e.g. stepPixels 8 gives 4.
        */
       private int speed;
       private int frameIndex; 
       /**
        * Remaining pixel distance on each axis, with the sign giving the direction; in the chase
        * branch they hold the tile difference to the player instead, e.g. 2 when the player is two
        * columns to the right.
        */
       private int moveDx;
       private int moveDy;
       /**
        * Whether each axis still has a leg in progress; update picks a new random move only when
        * both are false.
        */
       private boolean horizontalActive; 
       private boolean verticalActive; 
       private Random random; 

       /**
        * Nothing is written to objectLayer here, so kind first appears in the grid on the first
        * tile crossing.
        */
       public Roamer(GameCanvas gameCanvas, byte creatureKind, int startColumn, int startRow, int blockW, int[] sprites, int[] altSprites)
       {
           frames = new int[3];
           altFrames = new int[3];
           horizontalActive = true;
           verticalActive = true;
           random = new Random();
           game = gameCanvas;
           kind = creatureKind;
           column = startColumn;
           row = startRow;
           // The sub-tile pixel offset starts at half a tile, e.g. tileSize 16 gives 8.
           pixelX = gameCanvas.tileSize >> 1;
           pixelY = gameCanvas.tileSize >> 1;
           speed = gameCanvas.stepPixels / 2;
           frames = sprites;
           altFrames = altSprites;
           frameIndex = 0;
           // Must run last, since it reads game.tileSize and uses random, both assigned above.
           randomizeMove();
       }

       public final void update()
       {
           // Runs on every update while the player is within two tiles on both axes, overriding
           // any random move and reactivating both legs.
           if(Math.abs(column - game.playerCol) <= 2 && Math.abs(row - game.playerRow) <= 2)
           {
               moveDx = game.playerCol - column;
               moveDy = game.playerRow - row;
               horizontalActive = true;
               verticalActive = true;
           }
           // tiles are stored row by row, 180 per row
           if(horizontalActive)
           {
               if(moveDx > 0)
               {
                   // Stay inside the current tile while the offset plus one step stays below
                   // tileSize. Otherwise try to cross into the next tile.
                   if(pixelX < game.tileSize - speed)
                   {
                       moveDx -= speed;
                       pixelX += speed;
                   } else
                   {
                       // Crossing needs a column inside the 180-wide row, a terrainLayer value of 5
                       // or 6, all three islandMap checks, and a target cell other than the
                       // chased one. A failed check ends the horizontal leg.
                       horizontalActive = column + 1 < 180 && game.terrainLayer[row * 180 + column + 1] >= 5 && game.terrainLayer[row * 180 + column + 1] <= 6 && game.islandMap.isObjectFree(row * 180 + (column + 1), 1) && game.islandMap.isCreatureFree(row * 180 + (column + 1), 1) && game.islandMap.isItemFree(row * 180 + (column + 1), 1) && (column + 1 != game.playerCol || row != game.playerRow);
                       if(horizontalActive)
                       {
                           moveDx -= speed;
                           // Wraps the offset into the new tile, e.g. tileSize 16, speed 4,
                           // offset 12 gives 12 + 4 - 16 = 0.
                           pixelX += speed - game.tileSize;
                           // The old cell is cleared before column changes, so the creature
                           // occupies a single cell; 0 is written whatever the cell held before.
                           game.objectLayer[row * 180 + column] = 0;
                           if(column < 179)
                               column++;
                           game.objectLayer[row * 180 + column] = kind;
                       }
                   }
                   // The leg ends once the remaining distance reaches zero or passes it, e.g.
                   // moveDx 160 with speed 4 takes 40 updates.
                   if(moveDx <= 0)
                       horizontalActive = false;
               } else
               {
                   // moveDx 0 also lands in this branch, so an active leg with no horizontal
                   // distance still takes one step left before it ends.
                   if(pixelX > 0)
                   {
                       moveDx += speed;
                       pixelX -= speed;
                   } else
                   {
                       // Mirror of the rightward check for column - 1, passing 0 as the last
                       // islandMap argument instead of 1.
                       horizontalActive = column - 1 > 0 && game.terrainLayer[row * 180 + column - 1] >= 5 && game.terrainLayer[row * 180 + column - 1] <= 6 && game.islandMap.isObjectFree(row * 180 + (column - 1), 0) && game.islandMap.isCreatureFree(row * 180 + (column - 1), 0) && game.islandMap.isItemFree(row * 180 + (column - 1), 0) && (column - 1 != game.playerCol || row != game.playerRow);
                       if(horizontalActive)
                       {
                           moveDx += speed;
                           // Same as adding tileSize - speed: offset 0 with tileSize 16 and
                           // speed 4 becomes 12 in the tile to the left.
                           pixelX -= speed - game.tileSize;
                           game.objectLayer[row * 180 + column] = 0;
                           if(column > 0)
                               column--;
                           game.objectLayer[row * 180 + column] = kind;
                       }
                   }
                   // A leftward leg ends as soon as adding speed turns moveDx positive.
                   if(moveDx > 0)
                       horizontalActive = false;
               }
           }
           if(verticalActive)
           {
               if(moveDy > 0)
               {
                   if(pixelY < game.tileSize - speed)
                   {
                       moveDy -= speed;
                       pixelY += speed;
                   } else
                   {
                       // row * 180 + column + 180 is the cell one row down, and the last islandMap
                       // argument is 3; otherwise the checks match the horizontal ones.
                       verticalActive = row + 1 < 180 && game.terrainLayer[row * 180 + column + 180] >= 5 && game.terrainLayer[row * 180 + column + 180] <= 6 && game.islandMap.isObjectFree(row * 180 + column + 180, 3) && game.islandMap.isCreatureFree(row * 180 + column + 180, 3) && game.islandMap.isItemFree(row * 180 + column + 180, 3) && (column != game.playerCol || row + 1 != game.playerRow);
                       if(verticalActive)
                       {
                           moveDy -= speed;
                           pixelY += speed - game.tileSize;
                           game.objectLayer[row * 180 + column] = 0;
                           if(row < 179)
                               row++;
                           game.objectLayer[row * 180 + column] = kind;
                       }
                   }
                   // As in the horizontal case, a leg with moveDy 0 steps up once before it ends.
                   if(moveDy <= 0)
                       verticalActive = false;
               } else
               {
                   if(pixelY > 0)
                   {
                       moveDy += speed;
                       pixelY -= speed;
                   } else
                   {
                       // Cell one row up, with 2 as the last islandMap argument.
                       verticalActive = row - 1 > 0 && game.terrainLayer[row * 180 + column - 180] >= 5 && game.terrainLayer[row * 180 + column - 180] <= 6 && game.islandMap.isObjectFree(row * 180 + column - 180, 2) && game.islandMap.isCreatureFree(row * 180 + column - 180, 2) && game.islandMap.isItemFree(row * 180 + column - 180, 2) && (column != game.playerCol || row - 1 != game.playerRow);
                       if(verticalActive)
                       {
                           moveDy += speed;
                           pixelY -= speed - game.tileSize;
                           game.objectLayer[row * 180 + column] = 0;
                           if(row > 0)
                               row--;
                           game.objectLayer[row * 180 + column] = kind;
                       }
                   }
                   if(moveDy > 0)
                       verticalActive = false;
               }
           }
           // Both flags are set true again, so the next update starts walking the new move at
           // once.
           if(!horizontalActive && !verticalActive)
           {
               randomizeMove();
               horizontalActive = true;
               verticalActive = true;
           }
           // Runs after movement, so it tests the new position; the test is within one tile in
           // both axes, diagonals included.
           if(Math.abs(column - game.playerCol) <= 1 && Math.abs(row - game.playerRow) <= 1)
           {
               game.healthLevel = 0.0F;
               game.killedByCreature = true;
           }
       }

       /**
        * screenCol and screenRow are the creature's cell in view coordinates, e.g. tileSize 16,
        * screenCol 3, viewOffsetX 0 and pixelX 8 give x = 48 - 16 + 8 = 40.
        */
       public final void draw(int screenCol, int screenRow)
       {
           // altFrames with overlay ids 589833/589834 are used while a leg with moveDx > 0 is
           // active, or after a leg with moveDx <= 0 has ended; the other two cases use frames
           // with 589831/589832.
           if(moveDx > 0 && horizontalActive || moveDx <= 0 && !horizontalActive)
           {
               // Screen position is tileSize * (block - 1) plus the player offset and the
               // sub-tile offset. The y position also adds viewScreenTop.
               if(frameIndex < 2)
                   game.display.drawSprite(game.graphics, altFrames[0], 0 + game.tileSize * screenCol - game.tileSize + game.viewOffsetX + pixelX, game.viewScreenTop + game.tileSize * screenRow - game.tileSize + game.viewOffsetY + pixelY);
               else
               if(frameIndex < 4)
                   game.display.drawSprite(game.graphics, altFrames[1], 0 + game.tileSize * screenCol - game.tileSize + game.viewOffsetX + pixelX, game.viewScreenTop + game.tileSize * screenRow - game.tileSize + game.viewOffsetY + pixelY);
               else
                   game.display.drawSprite(game.graphics, altFrames[2], 0 + game.tileSize * screenCol - game.tileSize + game.viewOffsetX + pixelX, game.viewScreenTop + game.tileSize * screenRow - game.tileSize + game.viewOffsetY + pixelY);
               // A second sprite is drawn over the body at the same position, switching halfway
               // through the six-step cycle.
               if(frameIndex < 3)
                   game.display.drawSprite(game.graphics, 589833, 0 + game.tileSize * screenCol - game.tileSize + game.viewOffsetX + pixelX, game.viewScreenTop + game.tileSize * screenRow - game.tileSize + game.viewOffsetY + pixelY);
               else
                   game.display.drawSprite(game.graphics, 589834, 0 + game.tileSize * screenCol - game.tileSize + game.viewOffsetX + pixelX, game.viewScreenTop + game.tileSize * screenRow - game.tileSize + game.viewOffsetY + pixelY);
           } else
           {
               if(frameIndex < 2)
                   game.display.drawSprite(game.graphics, frames[0], 0 + game.tileSize * screenCol - game.tileSize + game.viewOffsetX + pixelX, game.viewScreenTop + game.tileSize * screenRow - game.tileSize + game.viewOffsetY + pixelY);
               else
               if(frameIndex < 4)
                   game.display.drawSprite(game.graphics, frames[1], 0 + game.tileSize * screenCol - game.tileSize + game.viewOffsetX + pixelX, game.viewScreenTop + game.tileSize * screenRow - game.tileSize + game.viewOffsetY + pixelY);
               else
                   game.display.drawSprite(game.graphics, frames[2], 0 + game.tileSize * screenCol - game.tileSize + game.viewOffsetX + pixelX, game.viewScreenTop + game.tileSize * screenRow - game.tileSize + game.viewOffsetY + pixelY);
               if(frameIndex < 3)
                   game.display.drawSprite(game.graphics, 589831, 0 + game.tileSize * screenCol - game.tileSize + game.viewOffsetX + pixelX, game.viewScreenTop + game.tileSize * screenRow - game.tileSize + game.viewOffsetY + pixelY);
               else
                   game.display.drawSprite(game.graphics, 589832, 0 + game.tileSize * screenCol - game.tileSize + game.viewOffsetX + pixelX, game.viewScreenTop + game.tileSize * screenRow - game.tileSize + game.viewOffsetY + pixelY);
           }
           // frameIndex runs 0 to 5, one step per draw, so each body frame shows for two draws and
           // each overlay for three.
           frameIndex++;
           if(frameIndex == 6)
               frameIndex = 0;
       }

       /**
        * Replaces both pending distances but leaves the active flags alone; the callers set them.
        */
       private void randomizeMove()
       {
           // The index is in 0..19, so the move spans tileSize * -9 to tileSize * 10, e.g.
           // -144..160 for tileSize 16.
           moveDx = game.tileSize * 10 - game.tileSize * (Math.abs(random.nextInt()) % 20);
           moveDy = game.tileSize * 10 - game.tileSize * (Math.abs(random.nextInt()) % 20);
       }

}
