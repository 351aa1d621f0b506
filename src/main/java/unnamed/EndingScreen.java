package unnamed;

/**
 * The island's creatures and the return of what was picked up: puts the creatures at their homes
 * for a game, moves and draws them every play frame, and puts queued objects back on the map.
 */
public final class EndingScreen {

    private GameCanvas game;
    /**
     * The island's creature list, 6 bytes a creature: class (C CreatureSprite, E Enemy, O and I
     * an Enemy of the objects or items list, R Roamer), kind (its code in objectLayer), column,
     * row, speed, first frame on sprite sheet 9.
     */
    private byte[] list;
    private CreatureSprite[] walkers;
    private int walkerCount;
    private Roamer[] swimmers;
    private int swimmerCount;

    public EndingScreen(GameCanvas game) {
        this.game = game;
    }

    /**
     * The language changed: GameScreen has emptied the description cache, so the item names and
     * descriptions are read again in the new language.
     */
    public final void reloadNames() {
        game.islandMap.loadItemTexts();
    }

    /**
     * Start of a game: reads the island's creature list.
     */
    public final void init() {
        list = ResourceLoader.getInstance().readResource("data/island.creatures");
    }

    /**
     * Start of a game: every creature of the list at its home, its kind written into its cell.
     */
    public final void start() {
        walkerCount = 0;
        swimmerCount = 0;
        game.islandMap.objectCount = 0;
        game.islandMap.itemCount = 0;
        game.islandMap.creatureCount = 0;
        for (int at = 0; at < list.length; at += 6) {
            switch (list[at]) {
            case 'C': walkerCount++; break;
            case 'R': swimmerCount++; break;
            case 'O': game.islandMap.objectCount++; break;
            case 'I': game.islandMap.itemCount++; break;
            case 'E': game.islandMap.creatureCount++; break;
            }
        }
        walkers = new CreatureSprite[walkerCount];
        swimmers = new Roamer[swimmerCount];
        game.islandMap.objects = new Enemy[game.islandMap.objectCount];
        game.islandMap.items = new Enemy[game.islandMap.itemCount];
        game.islandMap.creatures = new Enemy[game.islandMap.creatureCount];
        walkerCount = 0;
        swimmerCount = 0;
        game.islandMap.objectCount = 0;
        game.islandMap.itemCount = 0;
        game.islandMap.creatureCount = 0;
        for (int at = 0; at < list.length; at += 6) {
            byte kind = list[at + 1];
            int col = list[at + 2] & 255;
            int row = list[at + 3] & 255;
            int speed = list[at + 4];
            int firstFrame = 9 << 16 | (list[at + 5] & 255);
            switch (list[at]) {
            case 'C':
                walkers[walkerCount++] = new CreatureSprite(game, kind, col, row, 7, speed, 0, new int[] {firstFrame, firstFrame + 1}, new int[] {firstFrame + 2, firstFrame + 3}, new int[] {firstFrame + 4, firstFrame + 5});
                break;
            case 'R':
                swimmers[swimmerCount++] = new Roamer(game, kind, col, row, 0, new int[] {firstFrame, firstFrame + 1, firstFrame + 2}, new int[] {firstFrame + 3, firstFrame + 4, firstFrame + 5});
                break;
            case 'O':
                game.islandMap.objects[game.islandMap.objectCount++] = enemy(kind, col, row, speed, firstFrame);
                break;
            case 'I':
                game.islandMap.items[game.islandMap.itemCount++] = enemy(kind, col, row, speed, firstFrame);
                break;
            case 'E':
                game.islandMap.creatures[game.islandMap.creatureCount++] = enemy(kind, col, row, speed, firstFrame);
                break;
            }
            game.objectLayer[row * 180 + col] = kind;
        }
    }

    private Enemy enemy(byte kind, int col, int row, int speed, int firstFrame) {
        return new Enemy(game, kind, col, row, 7, speed, 0, new int[] {firstFrame, firstFrame + 1}, new int[] {firstFrame + 2, firstFrame + 3}, new int[] {firstFrame + 4, firstFrame + 5}, new int[] {firstFrame + 6, firstFrame + 7}, new int[] {firstFrame + 8, firstFrame + 9});
    }

    /**
     * A new game: the player wears nothing yet; -1 is the empty entry 0 of each clothing layer,
     * so the creatures bite in full until clothes are made.
     */
    public final void prepare() {
        game.hatSlots[0] = -1;
        game.shirtSlots[0] = -1;
        game.trousersSlots[0] = -1;
        game.shoesSlots[0] = -1;
    }

    /**
     * Every play frame: the creatures move, chase and bite.
     */
    public final void tick() {
        for (int i = 0; i < walkerCount; i++) {
            walkers[i].update();
        }
        for (int i = 0; i < game.islandMap.objectCount; i++) {
            game.islandMap.objects[i].update();
        }
        for (int i = 0; i < game.islandMap.itemCount; i++) {
            game.islandMap.items[i].update();
        }
        for (int i = 0; i < game.islandMap.creatureCount; i++) {
            game.islandMap.creatures[i].update();
        }
        for (int i = 0; i < swimmerCount; i++) {
            swimmers[i].update();
        }
    }

    /**
     * Every play frame, after the figures: the creatures in or near the view.
     */
    public final void drawCreatures() {
        for (int i = 0; i < walkerCount; i++) {
            if (inView(walkers[i].col, walkers[i].row)) {
                walkers[i].draw(walkers[i].col - game.viewLeft + 1, walkers[i].row - game.viewTop + 1);
            }
        }
        draw(game.islandMap.objects, game.islandMap.objectCount);
        draw(game.islandMap.items, game.islandMap.itemCount);
        draw(game.islandMap.creatures, game.islandMap.creatureCount);
        for (int i = 0; i < swimmerCount; i++) {
            if (inView(swimmers[i].column, swimmers[i].row)) {
                swimmers[i].draw(swimmers[i].column - game.viewLeft + 1, swimmers[i].row - game.viewTop + 1);
            }
        }
    }

    private void draw(Enemy[] enemies, int count) {
        for (int i = 0; i < count; i++) {
            if (enemies[i].isOnScreen()) {
                enemies[i].draw(enemies[i].tileX - game.viewLeft + 1, enemies[i].tileY - game.viewTop + 1);
            }
        }
    }

    /**
     * The margins of Enemy.isOnScreen: one cell before and two after the view.
     */
    private boolean inView(int col, int row) {
        return row >= game.viewTop - 1 && row <= game.viewTop + game.viewRows + 2 && col >= game.viewLeft - 1 && col <= game.viewLeft + game.viewCols + 2;
    }

    /**
     * The tide turned high, or the objects layer was loaded again: every object in the respawn
     * queues (shortRespawnQueue, longRespawnQueue; an entry is cell << 8 | object code, 0 empty) goes back to its
     * cell if the cell is free, and the queues are emptied.
     */
    public final void respawn() {
        for (int i = 0; i < game.shortRespawnQueue.length; i++) {
            putBack(game.shortRespawnQueue[i]);
            game.shortRespawnQueue[i] = 0;
        }
        game.shortRespawnIndex = 0;
        for (int i = 0; i < game.longRespawnQueue.length; i++) {
            putBack(game.longRespawnQueue[i]);
            game.longRespawnQueue[i] = 0;
        }
        game.longRespawnIndex = 0;
    }

    private void putBack(int entry) {
        if (entry != 0 && game.objectLayer[entry >> 8] == 0) {
            game.objectLayer[entry >> 8] = (byte) entry;
        }
    }
}
