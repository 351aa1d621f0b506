/*
 * Holds almost all of the game's shared state in public fields: timers, flags, item tables, map
 * layers of 32400 cells, and layout metrics worked out from the screen size. The helper objects
 * built in the field initializers each receive this canvas and read and write that state directly.
 * paintFrame is the frame loop. On the first call it reads the stored settings and selects
 * screenState 1. On each unpaused call it adds the elapsed milliseconds to the timers and then
 * draws according to screenState. Screens follow a fixed order: loading fills in its tables over
 * about fifty frames, a splash waits five seconds or until a key or touch, and then the menus and
 * play of screenState 0 run, driven by subState and menuState. handleState toggles pausing, and
 * the three pointer callbacks forward touches to touchInput.
 */
package unnamed;

import Robinson.MyMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

/**
 * Nearly all logic that changes these public fields lives in the helpers created below, so any
 * field may change between two paintFrame calls. This class itself only sets up layout, advances
 * timers, dispatches drawing and forwards input.
 */
public final class GameCanvas extends DisplaySize implements Runnable {

    /**
     * In this class it is used only to call destroyApp once the goodbye screen has run for more
     * than 8000 ms.
     */
    public MyMidlet midlet;

    /**
     * handleState 0 and 2 set it, and 1 and 4 clear it. While it is set, paintFrame does only its
     * first-frame setup and lastTickTime is not refreshed. The first unpaused frame after a pause
     * therefore gets the whole paused span as frameTime, and every timer jumps by that amount.
     */
    private boolean paused = false;
    /**
     * The SpriteCache singleton, fetched in the constructor. Slots are requested by number while
     * loading, and slots 0 and 12 are released when the splash ends.
     */
    public SpriteCache display;
    /**
     * The ItemSelector singleton, fetched in the constructor. Page texts are looked up from it by
     * number, and its variant is set from the saved language on the first frame.
     */
    public ItemSelector textTable;

    /**
     * subState 11 draws message 114 when this is 1 and message 113 for any other value.
     */
    public int confirmQuestion = 1;
    public boolean catalogAvailable = false;

    public String catalogUrl;
    public int mainMenuRows = 5;
    /**
     * Worked out again at load step 90. It is set to false first and becomes true only if a record
     * store named RobinsonSave_1 is listed.
     */
    public boolean saveExists = false;
    /**
     * introDone starts true and is cleared by the first tide update in play.
     */
    private boolean introDone = true;
    public boolean gameStarted = false;
    public int leftAsleep = 0;
    public boolean recordFirstDay = true;
    public long firstDay = 0;

    public StringBuffer clockText;
    public long raftTile = 0;
    public boolean demoMode = false;
    public long savedClockHour = 0;
    public long savedClockMinute = 0;
    /**
     * stateTimer and most long fields from here to barBlinkTime are millisecond timers. paintFrame
     * adds frameTime to each of them on every unpaused frame. The exceptions are nowTime,
     * frameTime and lastTickTime, which are clock values; blinkTime, which is copied from
     * tileAnimTime; goodbyeTime and levelTime, which depend on subState; and textArrowTime, which
     * paintFrame leaves alone.
     */
    public long stateTimer = 0;
    private long nowTime = 0;
    /**
     * Milliseconds between the previous unpaused frame and this one. It is worked out at the top
     * of the unpaused branch and added to the timers below.
     */
    public long frameTime = 0;
    private long lastTickTime = 0;
    /**
     * Set back to 0 each time a tide notice starts or ends, and advanced on every unpaused frame.
     */
    public long tideNoticeTime = 0;
    /**
     * Starts at 0 and grows only while subState is 7. No code in this class sets it back to 0.
     */
    private long goodbyeTime = 0;
    private long accumTime = 0;
    public long overlayAnimTime = 0;
    public long tileAnimTime = 0;
    public long blinkTime = 0;

    public long clockRefreshTime = 60000L;
    public long slotArrowTime = 0;
    public long tabArrowTime = 0;
    public long listArrowTime = 0;
    public long panelArrowTime = 0;
    public long textArrowTime = 0;
    public long restTime = 0;
    private long pendingTimeB = 0;

    private long pendingTime = 0;
    public long targetAnimTime = 0;

    private long pendingTimeC = 0;
    public long restAnimTime = 0;

    public long craftedTime = 0;

    public long mapBlinkTime = 0;
    public long minigameMessageTime = 0;

    public long spriteAnimTime = 0;

    public long throwingMessageTime = 0;
    public long endScreenTime = 0;

    public long huntingMessageTime = 0;
    public long vanishWaitTime = 0;
    public long stepTime = 0;
    public long levelTime = 0;
    public long hazardAttackTime = 0;
    public long pauseTime = 0;
    public long removalAnimTime = 0;
    public long shotFlightTime = 0;
    public long escapeTime = 0;
    public long barBlinkTime = 0;
    public boolean leftTabArrowActive = false;
    public boolean dayStartHours = false;
    public boolean hudVisible = false;
    public boolean soundPending = false;
    public boolean wasPaused = false;
    public boolean menuOpen = false;
    public int helpPage = 0;
    /**
     * 11 pages, matching helpPage cases 0 to 10 drawn in subState 10.
     */
    public int helpTopicCount = 11;
    public Vector helpListStarts = new Vector(0, 1);
    public int helpListPage = 0;
    public int helpListNextPage = 1;
    public Vector textPageStarts = new Vector(0, 1);
    public boolean inputEnabled = true;
    public int textPage = 0;
    public int textArrowPressed = 0;
    public boolean autoRepeat = true;
    public boolean wrapCursor = true;
    public boolean noHud = false;
    public long clockMinute = 0;

    public long clockHour = 0;
    public int savedMenuState = -1;

    /**
     * True from a start minute of the timed phase (5, 11, 17 and so on up to 59) until the next
     * multiple of 6 is seen while menuState is not 10.
     */
    private boolean tideWarned = false;

    public boolean tideWarningShown = false;
    public boolean tideTurnedShown = false;

    public boolean exitPending = false;

    public boolean tideSwitched = false;

    /**
     * The top-level screen: 1 is staged loading, 2 the splash, 0 menus and play, and 3 a single
     * wrapped text screen. The first paintFrame call sets it to 1, loading moves it to 2, and the
     * splash moves it to 0.
     */
    public int screenState;
    /**
     * The screen within screenState 0. 1 main menu, 2 options, 3 help list, 4 submenu overlay, 5
     * two-line dialog, 6 play, 7 goodbye, 8 paintGameOver, 9 paintEscaped, 10 help page, 11
     * message screen. It also decides whether levelTime (subState 1) and goodbyeTime (subState 7)
     * advance.
     */
    public int subState = 1;

    /**
     * The screen within subState 6. 0 runs screenUpdater.tick, 1 to 9 draw the various overlay
     * screens, and 10 is the tide notice, entered with the previous value kept in savedMenuState.
     * Values above 10 draw nothing.
     */
    public int menuState = 0;
    public int selectState = 0;
    public int scrollState = 0;
    /**
     * Selects the menuState 8 variant: 1 adds updateSelection between the list and the progress
     * bars. Values other than 0 and 1 draw nothing in that state.
     */
    public int optionKind = 0;

    public int minigameKind = 3;

    /**
     * Load step 90 sets it to 1 when no save store exists. Otherwise it keeps its earlier value,
     * which is 0 at start.
     */
    public int mainMenuCursor = 0;

    public int loadFlags = 0;
    public int aimState = 0;

    public int lastChoice = -1;
    public int pendingChoice = 0;
    public int repeatCount = 0;
    public int columnStep = 1;
    public int charOffset = 0;

    public int lineCount = 0;
    public int lineHeight = 0;

    public int rowOffset = 0;
    public int keyDelay = 0;
    public int menuDepth = 0;
    public int scrollLimit = 0;
    public int colCount = 0;

    public int tickCounter = 0;
    public int zoomLevel = 1;
    public int levelScale = 1;
    public int speedLevel = 1;
    public int gridScale  = 1;
    
    public boolean goalMet = false;

    public boolean failed = false;

    public boolean dressing = false;
    public int[] hatSlots = new int[5];
    public int[] shirtSlots = new int[5];
    public int[] trousersSlots = new int[5];
    public int[] shoesSlots  = new int[5];
    /**
     * The worn entry of each clothing layer: hatSlots[hatIndex] and so on.
     */
    public int hatIndex = 0;
    public int shirtIndex = 0;
    public int trousersIndex = 0;
    public int shoesIndex = 0;
    public boolean collisionsOn = true;
    public boolean creaturesShown = true;
    public boolean figuresShown = true;
    public boolean objectsShown = true;
    public boolean creditsOn = true;
    public boolean debugOn = false;

    public boolean fastMode = false;
    public boolean slowMode = false;
    private boolean pendingExit = false;
    public boolean loopMode = false;
    /**
     * Private colour passed as the last drawProgress argument when the loading bar is drawn.
     */
    private int loadingBarColor = 0x99FF;


    public boolean hasMaterial1 = false;
    public boolean hasMaterial2 = false;
    public boolean hasMaterial3 = false;

    public boolean hasMaterial4   = false;
    public boolean hasMaterial5   = false;
    public boolean hasMaterial6  = false;
    public boolean hasTool1   = false;
    public boolean hasTool2  = false;
    public boolean hasTool3     = false;
    public boolean hasTool4   = false;
    public boolean hasTool5  = false;
    public boolean hasTool6 = false;
    /**
     * Set once in the constructor. waterLevel, healthLevel and maxStat receive the same value.
     */
    public float foodLevel;
    public float waterLevel;
    public float healthLevel;
    public float maxStat;
    public float skillLevel = 0f;
    public float warmthLevel = 0f;
    public float energyLevel = 0f;
    public int energyProgress = 0;
    public int tileSize = 16;
    public int viewCols = 0;
    public int viewRows = 0;
    public int playerCellBase = 0;
    public int[] terrainCodes = new int[16];
    public boolean mapBrowsing = false;
    public int mapViewX = 0;
    public int mapViewY = 0;
    public int playerX = 0;
    public int playerY = 0;
    public int viewOffsetX = 0;
    public int viewOffsetY = 0;
    public int playerHp = 0;
    public int playerLives = 0;
    public int playerScore = 0;
    public int playerCol = 0;
    public int playerRow = 0;
    public int viewLeft = 0;
    public int playerGems = 0;
    /**
     * Top map row of the view; viewLeft is its left column.
     */
    public int viewTop = 0;
    /**
     * While true the player starts no new step (PlayerMovement.update).
     */
    public boolean locked = false;
    public boolean onRaft = false;
    public boolean resting = false;
    public boolean facesUp = false;
    public boolean facesDown = false;
    public boolean facesLeft = false;
    public boolean facesRight = false;
    public boolean keyG = false;
    public boolean keyH = false;
    public boolean keyI = false;
    public boolean keyJ = false;
    public int playerOffsetX = 0;
    public int playerOffsetY = 0;
    public int walkFrameDown = 0;
    public int walkFrameUp = 0;
    public int walkFrameLeft = 0;
    public int walkFrameRight = 0;
    /**
     * Field initializers run in declaration order, so this reads tileSize as 16 and gives 8.
     * Declaring stepPixels above tileSize would make it read 0.
     */
    public int stepPixels = (tileSize / 2);
    public int materialCount = 1;
    public int difficultyBonus = 0;
    public int toolCount = 0;
    public int missCount = 0;
    public boolean timerRunning = true;
    public int recipeItem = 0;
    public boolean craftedShown = false;
    public int lastEnemy = -1;
    public int shownSlots = 0;
    public int examinedItem = 0;
    public int visibleRows;
    public int shownRows = 0;
    public int listTopRow = 0;
    public boolean removePicked = true;
    /**
     * ActionController.decayStats: set to resynchronise the decay with the clock.
     */
    public boolean decayReset = false;
    /**
     * ActionController on death: 0 or 1 (endingType), chosen by altEnding.
     */
    public int endingType = 0;
    public boolean altEnding = false;
    /**
     * ActionController tide state: high tide now, and a tide notice raised at a switch.
     */
    public boolean highTide = false;
    public boolean tideNotice = false;
    /**
     * ScreenPainter.drawGridMap: screen position and sprite of the blinking sector cursor.
     */
    public int cursorX = 0;
    public int cursorY = 0;
    public int cursorSprite = 0;
    /**
     * SaveGameSerializer.loadGame: set when no saved game could be read.
     */
    public boolean saveMissing = false;
    public boolean newGame = false;
    /**
     * SaveGameSerializer: one byte stored after each respawn queue (longRespawnQueue, shortRespawnQueue).
     */
    public int objectTimerState = 0;
    public int resourceTimerState = 0;

    /**
     * Many arrays below have 120 entries. Some are per-item tables. Others are lists filled only
     * up to a separate count: toolItems and toolCounts up to toolEntryCount, campItemNames and
     * campCounts up to campEntryCount, and inventoryItems and inventoryCounts up to
     * inventoryEntryCount.
     */
    public int[] spriteIds = new int[120];
    public byte[] toolItems = new byte[120];
    public int[] toolCounts = new int[120];

    public int toolEntryCount = 0;
    public String[] campItemNames = new String[120];
    public int[] campCounts = new int[120];

    public int campEntryCount = 0;
    public int[] linkedItem = new int[120];
    public String[] itemLabels = new String[120];
    public String[] itemDescriptions = new String[120];
    public byte[] takeRequirement = new byte[120];
    public byte[] useRequirement = new byte[120];
    public byte[] minigameTool = new byte[120];
    public int[] foodEffect = new int[120];
    public int[] waterEffect = new int[120];
    public int[] warmthEffect = new int[120];
    public int[] healthEffect = new int[120];
    public int[] skillEffect = new int[120];
    /**
     * 120 rows of 12 bytes each, with recipeTools shaped the same way.
     */
    public byte[][] recipeMaterials = new byte[120][12];
    public byte[][] recipeTools = new byte[120][12];
    public byte[] enemyFlags = new byte[120];

    public byte[] takeEffect = new byte[120];
    public int[] terrainSprites  = new int[22];
    public int[] figurePartSprites = new int[87];

    public String[] craftingNames = new String[120];
    public int craftingCount = 0;
    public String[] cookingNames = new String[120];
    public int cookingCount = 0;

    public String[] craftCandidates = new String[120];
    public int craftCandidateCount = 0;
    /**
     * The tile layers, mapTiles, terrainLayer and objectLayer all hold 32400 entries, so one index
     * addresses the same cell in each.
     */
    public byte[] figureLayer = new byte[32400];

    public byte[] figureNumberLayer = new byte[32400];
    public byte[] tileLayer2 = new byte[32400];
    public byte[] tileLayer3 = new byte[32400];
    public short[] mapTiles   = new short[32400];
    public byte[] terrainLayer = new byte[32400];
    public byte[] objectLayer = new byte[32400];
    /**
     * Room for 15 rows; recipeRowCount of them are in use.
     */
    public String[] recipeRows = new String[15];

    public int recipeRowCount = 0;
    public byte[] inventoryItems = new byte[120];
    public int[] inventoryCounts = new int[120];
    public int inventoryEntryCount = 0;
    /**
     * 70 entries, paired with longRespawnIndex.
     */
    public int[] longRespawnQueue = new int[70];

    public int longRespawnIndex = 0;
    /**
     * 10*2 gives 20 entries, paired with shortRespawnIndex.
     */
    public int[] shortRespawnQueue = new int[10*2];

    public int shortRespawnIndex = 0;
    /**
     * actionQueue holds 11 entries and iconSprites holds 21.
     */
    public int[] actionQueue  = new int[5*2+1];
    public int[] iconSprites = new int[5*4+1];
    public byte[] amountValues = new byte[10];
    /**
     * On the first frame this and savedLanguageIndex both take the stored language. Values 0 to 4
     * select the textTable variant with the same number.
     */
    public int languageIndex = 0;
    public int savedLanguageIndex = 0;

    public boolean optionsSaved = false;
    /**
     * On the first frame this and savedDaylightSavingOn both take the stored setting, so the
     * working and saved copies start equal.
     */
    public boolean daylightSavingOn = true;
    public boolean savedDaylightSavingOn = true;
    public int dayNumber = 0;
    public int[] scoreBuffer = null;
    public int selectedIndex = -1;
    public StringBuffer titleBuffer = null;
    public StringBuffer hintBuffer = null;

    public boolean flagA = false;

    public boolean flagB = false;

    public boolean flagC = false;

    public boolean flagD = false;

    public boolean flagE = false;

    public boolean flagF = false;

    public boolean flagG = false;

    public boolean flagH = false;

    public boolean flagI = false;

    public boolean flagJ = false;

    public boolean flagK = false;

    public boolean flagL = false;

    public boolean flagM = false;
    /**
     * These helpers are built by field initializers, which run in declaration order before the
     * constructor body. Each receives this canvas while everything the constructor sets still
     * holds 0, false or null: display, textTable, layout metrics and stat levels. The same is true
     * of fields declared after the helper.
     */
    public ActionController playerActions = new ActionController(this);
    public PlayerMovement playerMovement = new PlayerMovement(this);
    public TileAnimator tileAnimator = new TileAnimator(this);

    public GameScreen screenUpdater = new GameScreen(this);
    public KeyInputHandler keyInput = new KeyInputHandler(this);
    public OptionScreen islandMap = new OptionScreen(this);
    public EndingScreen spawner = new EndingScreen(this);
    public HudMenuRenderer menuRenderer = new HudMenuRenderer(this);
    public ScreenPainter screenPainter = new ScreenPainter(this);
    public AimingMinigame huntingGame = new AimingMinigame(this);

    public ShooterScreen throwingGame = new ShooterScreen(this);

    public MiniGame fishingGames = new MiniGame(this);
    public SaveGameSerializer saveSerializer = new SaveGameSerializer(this);
    public TouchHandler touchInput = new TouchHandler(this);
    public FigureRenderer figureRenderer = new FigureRenderer(this);
    /**
     * Private. The first paintFrame call clears it after reading the settings, choosing
     * screenState 1 and raising rowHeight.
     */
    private boolean firstFrame = true;

    /**
     * Set by handleState(1), by restoreMenuState, and at each tide notice start or end.
     */
    public boolean repaintNeeded = true;

    public boolean startChosen = false;

    /**
     * The first frame raises it to 17 if it is still below that.
     */
    public int rowHeight = 16;
    /**
     * The height of the bold small system font, measured in the constructor. It is passed to
     * drawWrapped as the line height on screenState 3.
     */
    public int fontHeight;

    public boolean itemUsed = false;
    public boolean panelClosed = false;
    public boolean craftListsDirty = true;
    public int buttonSegments = 0;
    public int rowGap = 10;
    public int pageIndex = 0;
    public int viewScreenTop = 8;
    /**
     * Private loading counter. Each screenState 1 frame does the work for the current value and
     * then adds 2. Work therefore happens at 0, 10, 20 and so on up to 100, and the stage lasts 51
     * frames.
     */
    private int loadStep = 0;

    public boolean atFireplace = false;

    public boolean atSlipway = false;
    public boolean atRaftSite = false;
    public boolean syncSector = false;
    public boolean boatBuilt = false;
    public boolean mapLeftArrowActive = false;
    public boolean mapRightArrowActive = false;
    public boolean mapUpArrowActive = false;
    public boolean mapDownArrowActive = false;

    public int mapSector = 0;
    public boolean skipNextPress = false;
    public boolean soundPaused  = false;
    public int buttonHeight;
    public int slotGapX;
    public int slotGapY;
    public int slotX;
    public boolean removalAnimActive = false;
    public boolean autoBomb = false;
    public boolean killedByCreature = false;
    public boolean wasPoisoned = false;
    public int huntTargetCount = 0;
    public int bottomY = 0;
    public int headerSegments = 0;
    public int hudOrigin = 0;
    public int leftSoftKeyY = 0;
    public int rightSoftKeyX = 0;
    public int rightSoftKeyY = 0;
    public int leftSoftLabelAnchor = 0;
    public int leftSoftLabelX  = 0;
    public int leftSoftLabelY = 0;
    public int rightSoftLabelX = 0;
    public int rightSoftLabelY = 0;
    public int menuSel = 0;
    public int leftSoftKeyAreaRight = 0;
    public int leftSoftKeyAreaTop = 0;
    public int leftSoftKeyAreaBottom = 0;
    public int rightSoftKeyAreaLeft = 0;
    public int rightSoftKeyAreaRight = 0;
    public int rightSoftKeyAreaTop = 0;
    public int rightSoftKeyAreaBottom = 0;
    /**
     * Notebook (menuState 1) sub-state: 0 inventory, 1 popup, 2 stats, 3 clothes, 4 tools, 5 map,
     * 6 status.
     */
    public int notebookState = 0;
    /**
     * Notebook tab 0..5: 0 inventory, 1 stats, 2 clothes, 3 map, 4 status, 5 tools.
     */
    public int notebookTab = 0;
    /**
     * The list (0 inventory, 4 tools) that the notebook popup acts on and returns to.
     */
    public int popupList = 0;
    /**
     * Row cursor of the inventory list (inventoryItems).
     */
    public int inventoryCursor = 0;
    /**
     * Row cursor of the tool list (toolItems).
     */
    public int toolCursor = 0;
    /**
     * Row cursor of the craft list (menuState 5).
     */
    public int craftCursor = 0;
    /**
     * Row cursor of the campItemNames list (menuState 8).
     */
    public int campCursor = 0;
    /**
     * Choice 0 or 1 of the shelter screen (menuState 4).
     */
    public int restChoice = 0;
    /**
     * Options row (subState 2): 0 daylight saving, 1 language.
     */
    public int optionsRow = 0;
    /**
     * Number of action strip entries in actionQueue.
     */
    public int queueLength = 0;
    /**
     * Selected action strip entry.
     */
    public int queueCursor = 0;
    /**
     * Strip arrows shown pressed until slotArrowTime passes 500.
     */
    public boolean leftArrowActive = false;
    public boolean rightArrowActive = false;
    /**
     * List arrows shown pressed until listArrowTime passes 500.
     */
    public boolean upArrowActive = false;
    public boolean downArrowActive = false;
    /**
     * Right tab arrow shown pressed until tabArrowTime passes 500; leftTabArrowActive is the left one.
     */
    public boolean rightTabArrowActive = false;
    /**
     * Clothes layer arrows shown pressed until panelArrowTime passes 500.
     */
    public boolean leftLayerArrowActive = false;
    public boolean rightLayerArrowActive = false;
    /**
     * Paged text: lay the text out again, redraw the page, draw the page arrows. layoutDirty
     * starts true because the first help or about screen after start needs a layout.
     */
    public boolean layoutDirty = true;
    public boolean fullRedraw = false;
    public boolean showArrows = false;
    /**
     * Clothes layer row 0..3 (0 is hatSlots), -1 none.
     */
    public int layerCursor = 0;
    /**
     * First shown row of the recipe list (menuState 6).
     */
    public int listOffset = 0;
    /**
     * Entries in hatSlots, shirtSlots, trousersSlots and shoesSlots; 1 is the default entry.
     */
    public int hatCount = 1;
    public int shirtCount = 1;
    public int trousersCount = 1;
    public int shoesCount = 1;
    /**
     * Item of the faced object or list entry that the popup actions apply to.
     */
    public int pickedItem = 0;
    /**
     * On the raft: the side (left, right, up, down) where the player can step off.
     */
    public boolean landLeft = false;
    public boolean landRight = false;
    public boolean landUp = false;
    public boolean landDown = false;
    /**
     * Category of each item: 0 inventory, 1 tools, 3 and 5 campItemNames list, 7 to 10 clothes.
     */
    public byte[] itemCategory = new byte[120];
    /**
     * Map object code of each item; 17 means it cannot be acted on.
     */
    public byte[] objectIds = new byte[120];
    /**
     * Item (9 or 10) that entry 17 must hold before an item is offered for crafting, -1 none.
     */
    public byte[] fireRequirement = new byte[120];
    /**
     * Per-item value copied into entry 17 together with spriteIds and itemLabels.
     */
    public int[] itemValues = new int[120];
    /**
     * While set, buildActionQueue queues no default actions. Nothing sets it.
     */
    public boolean pendingFlagB = false;
    /**
     * Set when buildActionQueue queues the default actions. Nothing reads it.
     */
    public boolean stepDirty = false;
    /**
     * Set by TouchHandler for touches in menuState 8. Nothing reads it.
     */
    public boolean dropTouched = false;

    /**
     * Called when a tide notice (menuState 10) ends and menuState is back at savedMenuState: that
     * screen is drawn again on the next frame.
     */
    public final void restoreMenuState() {
        this.repaintNeeded = true;
    }
    /**
     * drawSplash installs this table as the keyTable.
     */
    private static int[] keyBitTable = new int[] {

        0x1020 , 0x1005 , 0x1004 , 0x1006 , 0x1001 , 0x1010 , 0x1002 , 0x1009 , 0x1008 , 0x100A , 0x1000 , 0x2000 , 0x0010 , 0x0080 , 0x0080 , 0x4000 , 0x8000 , 0x0050 ,

        0x0004 , 0x0008 , 0x0001 , 0x0002 , 0x0010 ,

        0x0004 , 0x0008 , 0x0001 , 0x0002 ,

        0x0050 , 0x0010 , 0x0010 , 0x0010 , 0x0010 , 0x0010 , 0x0080 , 0x0100

    };
    /**
     * Private. handleState(10) lowers it by one, and never below 0.
     */
    private int keyRepeat = 0;

    /**
     * The helpers already exist when this runs. It fetches the two singletons, puts the first
     * image on screen, turns on lazy loading in both, reads the catalog URL, measures the font,
     * and works out every size-dependent metric from DisplaySize and from touch support.
     */
    public GameCanvas(MyMidlet midlet) {
        this.midlet = midlet;

        this.display = SpriteCache.getInstance();

        this.textTable = ItemSelector.getInstance();

        // Slot 12 is fetched before its frame image is placed. The image goes where the loading
        // screen redraws it later: 49 pixels left of centre and 12 above one third of the height,
        // which is (71, 94) on a 240x320 screen. Slot 12 stays loaded until the splash ends.
        this.display.getSlot(12);
        DisplaySize.placeImage(this.display.getFrameImage(786432), (DisplaySize.width() / 2) - 49, (DisplaySize.height() / 3) - 12, 0, 16777215, 0, 0, 0, 0, 16777215, 16777215);

        this.display.lazyLoad = true;

        this.textTable.lazy = true;
        this.keyInput.loadCatalogUrl();

        // paintFrame sets the same font on its graphics on the first frame, so this height matches
        // the text drawn later.
        this.fontHeight = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL).getHeight();

        // The integer division happens before the float cast. For a 240-pixel width this gives 80
        // - 16 = 64, and the same value goes to all four stat fields.
        this.foodLevel = (float)(DisplaySize.width() / 3) - 16;

        this.waterLevel = this.foodLevel;
        this.healthLevel = this.foodLevel;
        this.maxStat = this.foodLevel;

        // For a width of 240, 240 / 6 is 40, shifting left by 2 gives 160, and halving gives 80.
        // The integer division truncates first, so a width of 250 also gives 80.
        this.buttonSegments = ((DisplaySize.width() / 6) << 2) / 2;

        // bottomY is 8 pixels above the bottom edge and headerSegments is half the width. On a
        // 240x320 screen they are 312 and 120.
        this.bottomY = DisplaySize.height() - 8;

        this.headerSegments = DisplaySize.width() / 2;

        // layout metrics depend on the screen height and on touch support
        if (DisplaySize.height() < 160) {
            // In every tier touch screens get fewer visible rows than key-only screens. In this
            // tier it is 2 against 3.
            if(this.hasPointerEvents()) {
                this.visibleRows = 2;
            }
            else {
                this.visibleRows = 3;
            }

            this.buttonHeight = 16;

            this.slotGapX = 4;
            this.slotGapY = 10;
            this.rowGap = 5;
        }
        else if (DisplaySize.height() < 210) {
            if(this.hasPointerEvents()) {
                this.visibleRows = 3;
            }
            else {
                this.visibleRows = 5;
            }

            this.buttonHeight = 24;

            this.slotGapX = 5;
            this.slotGapY = 25;
            this.rowGap = 5;
        }
        else if (DisplaySize.height() < 290) {
            if(this.hasPointerEvents()) {
                this.visibleRows = 7;
            }
            else {
                this.visibleRows = 8;
            }

            this.buttonHeight = 24;

            this.slotGapX = 0;
            this.slotGapY = 25;
            this.rowGap = 5;
        }
        else if (DisplaySize.height() < 321) {
            if(this.hasPointerEvents()) {
                this.visibleRows = 9;
            }
            else {
                this.visibleRows = 10;
            }

            this.buttonHeight = 24;

            this.slotGapX = 0;
            this.slotGapY = 10;
            this.rowGap = 10;
        }
        else {
            if(this.hasPointerEvents()) {
                this.visibleRows = 11;
            }
            else {
                this.visibleRows = 13;
            }

            this.buttonHeight = 24;

            this.slotGapX = 0;
            this.slotGapY = 10;
            this.rowGap = 10;
        }

        this.hudOrigin = 0;
        // Both soft keys sit 20 pixels above the bottom, and the right one is 23 pixels in from
        // the right edge. Both labels sit 5 pixels above the bottom and 2 pixels in from their
        // side. On a 240x320 screen the right key is at (217, 300).
        this.leftSoftKeyY   = DisplaySize.height() - 20;
        this.rightSoftKeyX  = DisplaySize.width() - 23;
        this.rightSoftKeyY    = DisplaySize.height() - 20;

        this.leftSoftLabelAnchor = 4;
        this.leftSoftLabelX  = 2;

        this.leftSoftLabelY  = DisplaySize.height() - 5;
        this.rightSoftLabelX   = DisplaySize.width() - 2;
        this.rightSoftLabelY   = DisplaySize.height() - 5;

        // The touch hit areas are strips 48 pixels wide and 20 tall in the two bottom corners.
        // Without pointer events these area fields and menuSel keep their initial 0.
        if(this.hasPointerEvents()) {
            this.menuSel    = 0;

            this.leftSoftKeyAreaRight = 48;

            this.leftSoftKeyAreaTop  = DisplaySize.height() - 20;
            this.leftSoftKeyAreaBottom = DisplaySize.height();

            this.rightSoftKeyAreaLeft = DisplaySize.width() - 48;
            this.rightSoftKeyAreaRight = DisplaySize.width();

            this.rightSoftKeyAreaTop  = DisplaySize.height() - 20;
            this.rightSoftKeyAreaBottom = DisplaySize.height();
        }
    }

    /**
     * Load step 40 makes the same showProgress(100) call.
     */
    public final void startLoading() {
        this.showProgress(100);
    }

    /**
     * Reacts to numbered state events. 0 and 2 pause. 4 resumes. 1 draws the splash, resumes and
     * asks for a repaint. 3 draws the splash without resuming. 10 counts keyRepeat down. Any other
     * value is ignored.
     */
    public final void handleState(int state) {
        switch(state) {
            case 0:
                paused = true;
            break;
            case 1:

                // drawSplash runs on super.graphics before paused is cleared, so the white screen
                // is in place before frames resume.
                drawSplash(super.graphics);

                paused = false;

                this.repaintNeeded = true;
            break;
            case 2:
                paused = true;
            break;
            case 3:

                drawSplash(super.graphics);
            break;

            case 4:

                paused = false;
            break;

            case 10:
                if(this.keyRepeat > 0) {
                    this.keyRepeat--;
                }
            break;
        }
    }


    /**
     * This sets phase 11, installs keyBitTable as the keyTable and marks the canvas busy before
     * clearing the whole screen to white.
     */
    private void drawSplash(Graphics graphics) {

        this.setPhase(11);
        super.keyTable = keyBitTable;
        this.setBusy(true);

        Graphics target = graphics;

        GameCanvas canvas = this;

        int width = DisplaySize.width();
        int height = DisplaySize.height();

    int offsetX = 0;
    int offsetY = 0;

    target.setColor(0xFFFFFF);
    target.fillRect(0, 0, width, height);

    }

    /**
     * Called for each frame. The first-frame setup runs even while paused. Timers and screen
     * dispatch run only while unpaused, followed by the touch action reset. screenStates 1 and 2
     * draw on the graphics argument, screenState 3 draws on super.graphics, and screenState 0
     * draws through the helpers.
     */
    public final void paintFrame(Graphics graphics) {

        if (this.firstFrame) {

            // Setting screenState to 1 here means the loading stage starts on this same frame if
            // it is unpaused, whatever value the field held before.
            this.screenState = 1;
            // Taking lastTickTime here means the first frameTime covers only the settings reads
            // below, not the time since construction.
            this.lastTickTime = System.currentTimeMillis();

            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));

            this.daylightSavingOn = this.saveSerializer.isDaylightSaving();

            this.savedDaylightSavingOn = this.daylightSavingOn;
            this.savedLanguageIndex = this.saveSerializer.readLanguage();
            this.languageIndex = this.savedLanguageIndex;

            // Each case passes its own index, so the values 0 to 4 map one to one. Any other
            // stored language leaves the textTable variant as it was.
            switch (this.savedLanguageIndex) {
                case 0: {

                    this.textTable.setVariant(0);
                }
                break;
                case 1: {

                    this.textTable.setVariant(1);
                }
                break;
                case 2: {

                    this.textTable.setVariant(2);
                }
                break;
                case 3: {

                    this.textTable.setVariant(3);
                }
                break;
                case 4: {

                    this.textTable.setVariant(4);
                }
                break;
            }
            this.firstFrame = false;

            // This raises rowHeight to at least 17, whatever value it held before the first
            // frame.
            if (this.rowHeight < 17) {
                this.rowHeight = 17;
            }
        }

        if (!this.paused) {

            // lastTickTime comes from a second clock read, not from nowTime, so the time between
            // the two reads is counted in no frame. For example, nowTime 1000 and a second read of
            // 1001 make a next frame at 1050 yield a frameTime of 49.
            this.nowTime = System.currentTimeMillis();
            this.frameTime = this.nowTime - this.lastTickTime;
            this.lastTickTime = System.currentTimeMillis();

            this.stateTimer += this.frameTime;
            this.accumTime  += this.frameTime;
            // tileAnimTime accumulates the frame time, and blinkTime is a copy of it taken after the add.
            this.blinkTime = (this.tileAnimTime = this.tileAnimTime += this.frameTime);
            this.overlayAnimTime += this.frameTime;

            // clockRefreshTime starts at 60000 and only grows here, so it never reads below one minute.
            this.clockRefreshTime += this.frameTime;
            this.slotArrowTime  += this.frameTime;
            this.tabArrowTime += this.frameTime;
            this.listArrowTime += this.frameTime;
            this.panelArrowTime += this.frameTime;
            this.restTime += this.frameTime;
            this.pendingTimeB += this.frameTime;
            this.pendingTime += this.frameTime;
            this.targetAnimTime += this.frameTime;
            this.pendingTimeC += this.frameTime;
            this.restAnimTime += this.frameTime;

            this.craftedTime += this.frameTime;
            this.mapBlinkTime += this.frameTime;
            this.minigameMessageTime += this.frameTime;
            this.tideNoticeTime += this.frameTime;
            this.spriteAnimTime += this.frameTime;
            this.throwingMessageTime += this.frameTime;
            this.endScreenTime += this.frameTime;
            this.huntingMessageTime  += this.frameTime;

            this.vanishWaitTime += this.frameTime;
            this.stepTime += this.frameTime;
            this.escapeTime += this.frameTime;

            this.shotFlightTime += this.frameTime;

            if (this.subState == 7) {
                this.goodbyeTime += this.frameTime;
            }

            // levelTime runs only while subState is 1, and goodbyeTime while it is 7. The other
            // timers run on every unpaused frame, whatever the screen.
            if (this.subState == 1) {
                this.levelTime += this.frameTime;
            }
            this.hazardAttackTime  += this.frameTime;
            this.pauseTime += this.frameTime;
            this.removalAnimTime += this.frameTime;
            this.barBlinkTime += this.frameTime;

            // Branches for screenState values other than 0 to 3 draw nothing, but the timers above
            // have already advanced.
            switch (this.screenState) {
                case 0: {

                    switch (this.subState) {

                        case 1: {
                            this.menuRenderer.drawMainMenu();
                        }
                        break;

                        case 2: {
                            this.menuRenderer.drawOptionsScreen(textTable.getPageText(52));
                        }
                        break;

                        case 3: {
                            this.menuRenderer.drawHelpList(53);
                        }
                        break;

                        case 4: {
                            this.menuRenderer.drawSubmenuOverlay(54, 46);
                        }
                        break;

                        case 5: {
                            this.screenPainter.drawTwoLineDialog(this.textTable.getPageText(50));
                        }
                        break;

                        case 6: {
                            // startChosen is cleared on the first play frame after it is set.
                            // Nothing else in this class reads it.
                            if (this.startChosen) {
                                this.startChosen = false;
                            }
                            // With noHud set, the clock is not refreshed, no tide notice is raised
                            // and updateTide is not called. Only the menuState dispatch below
                            // runs.
                            if (!this.noHud) {
                                this.screenUpdater.updateClockEveryMinute();

                                // the timed phase starts and ends at fixed clock minutes
                                if (((this.clockMinute == 5) || (this.clockMinute == 0xB) || (this.clockMinute == 0x11) || (this.clockMinute == 0x17) || (this.clockMinute == 0x1D) || (this.clockMinute == 0x23) || (this.clockMinute == 0x29) || (this.clockMinute == 0x2F) || (this.clockMinute == 0x35) || (this.clockMinute == 0x3B)) && (!this.tideWarned) && (this.menuState != 10)) {

                                    // Entering the phase saves the current menuState and shows
                                    // state 10 with tideWarningShown set. Leaving it also saves
                                    // menuState, but sets tideTurnedShown instead, so state 10 draws
                                    // the hint rather than the splash.
                                    this.savedMenuState = this.menuState;
                                    // Example: clockMinute 11, menuState 3 and tideWarned false
                                    // give savedMenuState 3, tideWarned true and menuState 10.
                                    // Later frames that still show minute 11 skip this block
                                    // because tideWarned is now true.
                                    this.tideWarned = true;
                                    this.tideNoticeTime = 0;

                                    this.menuState = 10;
                                    this.tideWarningShown = true;
                                    this.repaintNeeded = true;
                                }
                                // The phase ends when clockMinute is on a multiple of 6 from 0 to
                                // 54, one unit after each start value, and only while a phase is
                                // active. tideWarned keeps either check from firing again on
                                // later frames that still show the same clock minute. Both checks
                                // are skipped while menuState is already 10, so a boundary crossed
                                // during that state is missed.
                                if (((this.clockMinute == 0) || (this.clockMinute == 6) || (this.clockMinute == 0xC) || (this.clockMinute == 0x12) || (this.clockMinute == 0x18) || (this.clockMinute == 0x1E) || (this.clockMinute == 0x24) || (this.clockMinute == 0x2A) || (this.clockMinute == 0x30) || (this.clockMinute == 0x36)) && (this.tideWarned) && (this.menuState != 10)) {

                                    // Continuing the example at minute 12 with menuState back at
                                    // 3: savedMenuState is 3 again and tideTurnedShown is set.
                                    // tideWarningShown is not cleared here, so if it is still set,
                                    // state 10 draws both notices.
                                    this.savedMenuState = this.menuState;
                                    this.tideWarned = false;

                                    this.tideSwitched = false;

                                    this.tideNoticeTime = 0;

                                    this.menuState = 10;
                                    this.tideTurnedShown = true;
                                    this.repaintNeeded = true;
                                }

                                // tideSwitched is cleared when a timed phase ends, so tide updates
                                // resume from that point. introDone is cleared on the first
                                // tide update and never set again here.
                                if (!this.tideSwitched) {
                                    // While tideSwitched stays false this call runs on every play
                                    // frame, not only at the phase boundaries.
                                    this.playerActions.updateTide();
                                    if (this.introDone) {
                                        this.introDone = false;
                                    }
                                }
                            }

                            // Of menuStates 1 to 10, only 2 skips drawProgressBars. States 7 and 8
                            // call it inside their inner switch, so an unknown minigameKind or
                            // optionKind skips it too. menuState 0 calls only tick.
                            switch (this.menuState) {

                                case 0: {
                                    this.screenUpdater.tick();
                                }
                                break;

                                case 1: {
                                    this.menuRenderer.drawCurrentScreen();
                                    this.menuRenderer.drawProgressBars();
                                }
                                break;

                                case 2: {
                                    this.menuRenderer.updateSelection();
                                }
                                break;

                                case 3: {
                                    // examinedItem selects the item whose details are drawn under
                                    // text 59.
                                    this.menuRenderer.drawItemDetails(textTable.getPageText(59), this.examinedItem);
                                    this.menuRenderer.drawProgressBars();
                                }
                                break;

                                case 4: {
                                    this.menuRenderer.drawChoiceScreen(textTable.getPageText(61));
                                    this.menuRenderer.drawProgressBars();
                                }
                                break;

                                case 5: {

                                    // atFireplace selects text 63 instead of 62 as the list title.
                                    if (this.atFireplace) {
                                        this.menuRenderer.drawCandidateList(textTable.getPageText(63));
                                    }
                                    else {
                                        this.menuRenderer.drawCandidateList(textTable.getPageText(62));
                                    }
                                    this.menuRenderer.drawProgressBars();
                                }
                                break;

                                case 6: {
                                    this.screenPainter.drawListScreen(textTable.getPageText(64));
                                    this.menuRenderer.drawProgressBars();
                                }
                                break;

                                case 7: {
                                    // minigameKind 0 and 1 both use fishingGames, through different
                                    // methods. Any value other than 0 to 3 draws nothing, not even
                                    // the progress bars.
                                    switch (this.minigameKind) {

                                        case 0: {
                                            this.fishingGames.lineGameFrame();
                                            this.menuRenderer.drawProgressBars();
                                        }
                                        break;

                                        case 1: {
                                            this.fishingGames.netGameFrame();
                                            this.menuRenderer.drawProgressBars();
                                        }
                                        break;

                                        case 2: {
                                            this.throwingGame.renderFrame();
                                            this.menuRenderer.drawProgressBars();
                                        }
                                        break;

                                        case 3: {
                                            this.huntingGame.render();
                                            this.menuRenderer.drawProgressBars();
                                        }
                                        break;
                                    }
                                }
                                break;

                                case 8: {
                                    switch(this.optionKind) {

                                        case 0: {
                                            this.screenPainter.drawScrollableList(textTable.getPageText(66));
                                            this.menuRenderer.drawProgressBars();
                                        }
                                        break;

                                        case 1: {
                                            this.screenPainter.drawScrollableList(textTable.getPageText(66));
                                            this.menuRenderer.updateSelection();
                                            this.menuRenderer.drawProgressBars();
                                        }
                                        break;
                                    }
                                }
                                break;

                                case 9: {
                                    this.screenPainter.drawSelectionScreen();
                                    this.menuRenderer.drawProgressBars();
                                }
                                break;

                                // The tideWarningShown and tideTurnedShown flags are only read here, not
                                // cleared, so the tide notice keeps being drawn each frame
                                // while they stay set.
                                case 10: {
                                    // When both flags are set, both notices are drawn in the same
                                    // frame, the warning first.
                                    if (this.tideWarningShown) {
                                        this.screenPainter.drawTideWarning();
                                    }
                                    if (this.tideTurnedShown) {
                                        this.screenPainter.drawTideTurned();
                                    }
                                    this.menuRenderer.drawProgressBars();
                                }
                                break;
                            }
                        }
                        break;

                        case 7: {
                            // Once goodbyeTime, the time spent in this state, passes 8000 ms (8 s),
                            // the application is destroyed. Until then the goodbye text is drawn each
                            // frame.
                            if (this.goodbyeTime > 8000) {
                                this.midlet.destroyApp(true);
                            }
                            else {
                                this.screenPainter.drawGoodbye();
                            }
                        }
                        break;

                        case 8: {
                            // subStates 8 and 9 each call one screenUpdater paint method and then
                            // draw the progress bars.
                            this.screenUpdater.paintGameOver();
                            this.menuRenderer.drawProgressBars();
                        }
                        break;

                        case 9: {
                            this.screenUpdater.paintEscaped();
                            this.menuRenderer.drawProgressBars();
                        }
                        break;

                        // Each help page passes its text, icon list, highlighted icon and
                        // optional subtitle to one drawHelpPage call. A helpPage outside 0 to
                        // 10 passes nulls and -1.
                        case 10: {

                            StringBuffer helpText = null;
                            int[] iconIds = null;
                            int selectedIcon = -1;

                            StringBuffer subtitle = null;
                            // touch devices get their own variant of each help text
                            switch (this.helpPage) {

                                // For every page the touch text number is one above the key text
                                // number: 45 and 44, 4 and 3, 7 and 6, and so on up to 32 and 31.
                                case 0: {
                                    if (this.hasPointerEvents()) {
                                        helpText = textTable.getPageText(45);
                                    }
                                    else {
                                        helpText = textTable.getPageText(44);
                                    }
                                }
                                break;

                                case 1: {
                                    if (this.hasPointerEvents()) {
                                        helpText = textTable.getPageText(4);
                                    }
                                    else {
                                        helpText = textTable.getPageText(3);
                                    }

                                    // Page 1 sets no selectedIcon, so -1 is passed as the highlighted
                                    // value.
                                    iconIds = new int[] {3, 6, 5};

                                }
                                break;

                                case 2: {
                                    if (this.hasPointerEvents()) {
                                        helpText = textTable.getPageText(7);
                                    }
                                    else {
                                        helpText = textTable.getPageText(6);
                                    }

                                    iconIds = new int[] {9, 7, 4};

                                    // Pages 2, 3, 9 and 10 share the icons 9, 7, 4 and differ only
                                    // in the highlight. Page 2 highlights 9, page 3 highlights 4,
                                    // and pages 9 and 10 highlight 7.
                                    selectedIcon = 9;
                                }
                                break;

                                case 3: {
                                    if (this.hasPointerEvents()) {
                                        helpText = textTable.getPageText(10);
                                    }
                                    else {
                                        helpText = textTable.getPageText(9);
                                    }

                                    iconIds = new int[] {9, 7, 4};

                                    selectedIcon = 4;
                                }
                                break;

                                case 4: {
                                    if (this.hasPointerEvents()) {
                                        helpText = textTable.getPageText(13);
                                    }
                                    else {
                                        helpText = textTable.getPageText(12);
                                    }

                                    iconIds = new int[] {13};
                                    selectedIcon = 13;
                                }
                                break;

                                case 5: {
                                    if (this.hasPointerEvents()) {
                                        helpText = textTable.getPageText(16);
                                    }
                                    else {
                                        helpText = textTable.getPageText(15);
                                    }

                                    iconIds = new int[] {12};
                                    selectedIcon = 12;
                                }
                                break;

                                case 6: {
                                    if (this.hasPointerEvents()) {
                                        helpText = textTable.getPageText(19);
                                    }
                                    else {
                                        helpText = textTable.getPageText(18);
                                    }

                                    iconIds = new int[] {11};
                                    selectedIcon = 11;
                                }
                                break;

                                case 7: {
                                    if (this.hasPointerEvents()) {
                                        helpText = textTable.getPageText(22);
                                    }
                                    else {
                                        helpText = textTable.getPageText(21);
                                    }

                                    iconIds = new int[] {14};
                                    selectedIcon = 14;
                                }
                                break;

                                case 8: {
                                    if (this.hasPointerEvents()) {
                                        helpText = textTable.getPageText(25);
                                    }
                                    else {
                                        helpText = textTable.getPageText(24);
                                    }

                                    iconIds = new int[] {10, 9, 6};
                                    selectedIcon = 9;
                                }
                                break;

                                case 9: {
                                    if (this.hasPointerEvents()) {
                                        helpText = textTable.getPageText(28);
                                    }
                                    else {
                                        helpText = textTable.getPageText(27);
                                    }

                                    iconIds = new int[] {9, 7, 4};

                                    selectedIcon = 7;
                                    // Only pages 9 and 10 pass a subtitle. The others pass
                                    // null.
                                    subtitle = textTable.getPageText(60);
                                }
                                break;

                                case 10: {
                                    if (this.hasPointerEvents()) {
                                        helpText = textTable.getPageText(32);
                                    }
                                    else {
                                        helpText = textTable.getPageText(31);
                                    }

                                    iconIds = new int[] {9, 7, 4};

                                    selectedIcon = 7;
                                    subtitle = textTable.getPageText(68);
                                }
                                break;
                            }

                            // 53 is the same text number that drawHelpList receives in subState 3.
                            this.menuRenderer.drawHelpPage(53, 
                                                                helpText, 
                                                                iconIds, selectedIcon, 
                                                                subtitle);

                        }
                        break;

                        case 11: {
                            // Only confirmQuestion 1 shows message 114. Every other confirmQuestion shows
                            // 113.
                            if (confirmQuestion == 1) {
                                this.menuRenderer.drawMessageScreen(114);
                            }
                            else {
                                this.menuRenderer.drawMessageScreen(113);
                            }
                        }
                        break;
                    }
                    // Called once on every screenState 0 frame, after whichever subState branch
                    // ran. This includes subState 7 right after destroyApp and subState values
                    // that have no case.
                    this.screenUpdater.updateState();
                }
                break;

                case 1: {
                    // resources are loaded in steps spread over several frames
                    if (loadStep == 0) {
                        // Text slot 0 is chosen first, at step 0, before any sprite slot is
                        // fetched.
                        this.textTable.chooseSlot(0);
                    }
                    else if (loadStep == 10) {
                        this.display.getSlot(0);
                    }
                    else if (loadStep == 20) {
                        this.display.getSlot(1);
                        this.display.getSlot(2);
                    }
                    else if (loadStep == 30) {
                        this.display.getSlot(3);
                        this.display.getSlot(4);
                        this.display.getSlot(5);
                    }
                    else if (loadStep == 40) {
                        this.display.getSlot(13);
                        this.display.getSlot(6);
                        this.display.getSlot(7);

                        this.showProgress(100);
                    }
                    else if (loadStep == 50) {
                        this.display.getSlot(8);
                        this.display.getSlot(9);
                    }
                    else if (loadStep == 60) {

                        // Island data, item tables and item texts are loaded on three separate
                        // frames, in that order, after every sprite slot except 10 and 11.
                        this.islandMap.loadIsland();
                    }
                    else if (loadStep == 70) {

                        this.islandMap.loadItemTables();
                    }
                    else if (loadStep == 80) {

                        this.islandMap.loadItemTexts();
                    }
                    else if (loadStep == 90) {

                        // listRecordStores returns null when the MIDlet suite owns no record
                        // stores, hence the null check. A missing "RobinsonSave_1" store sets
                        // mainMenuCursor to 1. If the store exists, mainMenuCursor keeps its previous value.
                        String[] names = RecordStore.listRecordStores();

                        this.saveExists = false;

                        if (names != null) {

                            // The loop stops at the first match. A list with no store of that name
                            // leaves saveExists false.
                            for (int i = 0; i < names.length; i++) {
                                if (names[i].equals("RobinsonSave_1")) {
                                    this.saveExists = true;
                                    break;
                                }
                            }
                        }

                        if (!this.saveExists) {
                            this.mainMenuCursor = 1;
                        }
                    }
                    else if (loadStep == 100) {
                        // Slots 10 and 11 are the last sprite slots fetched, on the final loading
                        // frame.
                        this.display.getSlot(10);
                        this.display.getSlot(11);

                        // The action codes are set last, after slots 10 and 11 are loaded.
                        this.keyInput.initActionCodes();
                    }

                    // The increment comes after the work. Step 100's work happens on the 51st
                    // frame and leaves loadStep at 102, which ends the stage on that same frame
                    // without drawing the bar.
                    loadStep += 2;

                    // After the increment, values 2 to 100 redraw the constructor's image and a
                    // bar showing loadStep out of 100. The bar is 20 pixels in from each side, 12
                    // pixels tall, at two thirds of the height. On a 240x320 screen it is 200 wide
                    // at y 212.
                    if (loadStep <= 100) {
                        this.display.drawImage(graphics, this.display.getFrameImage(786432), (DisplaySize.width() / 2) - 49, (DisplaySize.height() / 3) - 12);
                        this.drawProgress(graphics, 20, (DisplaySize.height() / 3) << 1, DisplaySize.width() - 40, 12, loadStep, 100, 0, loadingBarColor);

                    }
                    else {
                        // Zeroing stateTimer starts the splash's wait from here. loadStep 0 lets a
                        // later return to screenState 1 run every step again.
                        loadStep = 0;
                        this.screenState = 2;
                        this.stateTimer = 0;
                    }

                }
                break;

                case 2: {

                    // The background is filled on every splash frame before sprite 0 is drawn at
                    // half the width and y 0.
                    graphics.setColor(0x00003366);
                    graphics.fillRect(0, 0, DisplaySize.width(), DisplaySize.height());

                    this.display.drawSprite(graphics, 0, DisplaySize.width() / 2, 0);

                    // Once more than 5000 ms have passed, slots 0 and 12 are released and slot 14
                    // is requested before switching to screenState 0. This test comes before the
                    // key and touch tests, so a press sets 5001 and the switch happens on the next
                    // frame.
                    if (this.stateTimer > (5 * 1000)) {

                        this.display.release(0);
                        this.display.release(12);

                        this.display.getSlot(14);

                        this.screenState = 0;
                    }

                    if (this.hasPointerEvents()) {
                        // Only touches with touchX above 0 skip the splash; a touch at x 0 does
                        // not.
                        if (this.touchInput.touchX > 0) {
                            this.stateTimer = 5001;
                        }
                    }

                    // Any held key skips, whatever bits heldKeys holds.
                    if (super.heldKeys != 0) {
                        this.stateTimer = 5001;
                    }

                }
                break;

                case 3: {
                    super.graphics.setColor(0x00003366);
                    super.graphics.fillRect(0, 0, DisplaySize.width(), DisplaySize.height());

                    // Text 112 is drawn in white on the same background, centred horizontally from
                    // one third of the height and wrapped to the screen width.
                    textTable.drawWrapped(super.graphics, textTable.getPageText(112), DisplaySize.width() / 2, DisplaySize.height() / 3, 0xFFFFFF, 0x100 | Graphics.TOP | Graphics.HCENTER, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, this.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
                }
                break;
            }
            // An action set by the touch handler stays readable for the frame being drawn. It is
            // cleared once the frame is done and the pointer is up.
            if (this.hasPointerEvents()) {
                if (!this.touchInput.pressed) {
                    this.touchInput.action = -1;
                }
            }
        }
    }

    /**
     * The press coordinates go to touchInput unchanged.
     */
    public final void pointerPressed(int x, int y) {
        touchInput.onPress(x, y);
    }

    /**
     * A release is handled first and touchInput is reset afterwards, so the next press starts from
     * a reset state.
     */
    public final void pointerReleased(int x, int y) {
        touchInput.onRelease(x, y);
        touchInput.reset();
    }

    /**
     * A drag is handled as a release at the new position, but without the reset, so the touch
     * stays active until the real release.
     */
    public final void pointerDragged(int x, int y) {
        touchInput.onRelease(x, y);
    }
}
