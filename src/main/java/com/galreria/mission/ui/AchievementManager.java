/*
 * Counts in-game events (petrol tanks, running ticks, zombie kills, perfect landings, air times
 * and flips), pays coins for some of them, and checks missions from a fixed table against those
 * counts. loadProgress starts a game: it zeroes the per-game counters, takes a snapshot of
 * lifetime totals from SaveData and caches skill flags from GamePrefs. recordProgress raises the
 * counters during play, and saveProgress writes the snapshot plus this game's counts back. The
 * unlock methods compare each mission row's target with either the game count or that sum and mark
 * passes in SaveData. pickNextAchievements then chooses the next unpassed mission ids to show.
 */
package com.galreria.mission.ui;

import com.norlelor.hillgame.core.GamePrefs;
import com.norlelor.hillgame.core.GameState;
import com.dalnolio.swhnqb.actors.BoostBar;

/** ============================================================================
* 类名：AchievementManager
* <p>
* 功能描述：成就（任务）管理工具类。通过 GamePrefs 和 SaveData 类读写成就相关的数据，
* 记录单局计数，并判断成就是否完成。
* ============================================================================*/
public final class AchievementManager {

    /*MISSION TYPES*/
    public static int     singleGameScope     = -1;
    /**
     * Both scope values are copied into achievementRows when the class is initialized, so
     * reassigning either field later would stop the row[0] comparisons from matching the table.
     */
    public static int     cumulativeScope      = -2;

    /*KIND OF MISSION*/
    private static final int     KIND_PETROLTANK   = 1; //get petro tank
    /**
     * The mission table stores these kinds as the literal numbers 1 to 7 in row[1]. Renumbering a
     * constant here without editing the table would make the unlock switches test the wrong
     * counter for those rows.
     */
    private static final int     KIND_RUNNING      = 2; //distance run
    private static final int     KIND_KILLZOMBIE   = 3; //kill zombie
    private static final int     KIND_LAND         = 4; //perfect land
    private static final int     KIND_AIRTIME      = 5; //air time
    private static final int     KIND_FRONTFLIP    = 6; //front flip
    private static final int     KIND_BACKFLIP     = 7; //back flip




    // Current game data, to compare with achievement goals
    private static int      petroTanksInGame; // count petroTank in a game
    /**
     * The per-game counters are set to zero by loadProgress and raised by one per matching event
     * in recordProgress. The unlock methods compare them with row targets, and saveProgress adds
     * them to the saved totals. They are never lowered during a game.
     */
    private static int      metersInGame;     // count meters in game
    private static int      killsInGame;      // count kills in game
    private static int      perfectLandingsInGame;// count perfectLanding in a game
    private static int      airTimesInGame;   // count airTimes in a game
    private static int      frontflipsInGame; // count front flips in a game
    private static int      backflipsInGame;  // count back flips in a game




    // Count of each trophy collected. Saved for lifetime achievements.
    private static int      petroTanksSaved;  // petroTank saved for lifetime achievements
    /**
     * The lifetime snapshot is read from SaveData by loadProgress and is not changed anywhere in
     * this class during a game. saveProgress and the cumulative checks therefore both use snapshot
     * plus in-game count. Example: 40 saved kills and 6 this game count as 46.
     */
    private static int      metersSaved; // meters saved for lifetime achievements
    private static int      killsSaved;  // kills saved for lifetime achievements
    private static int      perfectLandingsSaved; // perfect Landings saved for lifetime achievements
    private static int      airTimesSaved;
    private static int      frontflipsSaved;
    private static int      backflipsSaved;

    // Mission rows: {scope, kind of mission, target count, 0}
    public static final int[][] achievementRows = {
            {singleGameScope,1, 3,0}, {singleGameScope,2, 200, 0}, {singleGameScope,3, 5, 0}, {singleGameScope,4, 3, 0},{singleGameScope,5, 3, 0},{singleGameScope,6, 1, 0},
            {singleGameScope,1, 6,0}, {singleGameScope,2, 400, 0}, {singleGameScope,3, 10, 0},{singleGameScope,4, 5, 0},{singleGameScope,5, 5, 0}, {singleGameScope,6, 3, 0},{singleGameScope,7, 1, 0},
            {singleGameScope,1, 10,0},{singleGameScope,2, 600, 0}, {singleGameScope,3, 20, 0}, {singleGameScope,4, 8, 0}, {singleGameScope,5, 8, 0}, {singleGameScope,6, 5, 0}, {singleGameScope,7, 3, 0},
            {singleGameScope,1, 15,0},{singleGameScope,2, 800, 0}, {singleGameScope,3, 40, 0}, {singleGameScope,4, 15, 0},{singleGameScope,5, 15, 0},{singleGameScope,6, 10, 0},{singleGameScope,7, 6, 0},
            {singleGameScope,1, 20,0},{singleGameScope,2, 800, 0}, {singleGameScope,3, 80, 0}, {singleGameScope,4, 20, 0}, {singleGameScope,5, 20, 0}, {singleGameScope,6, 15, 0},{singleGameScope,7, 10, 0},

            {cumulativeScope, 1, 100,0},{singleGameScope,2, 1000,0},{cumulativeScope, 3, 300,0},{cumulativeScope, 4, 40,0},{cumulativeScope, 5, 40,0}, {cumulativeScope, 6, 40,0},{cumulativeScope, 7, 40,0},
            {cumulativeScope, 1, 100,0},{singleGameScope,2, 1000,0},{cumulativeScope, 3, 300,0},{cumulativeScope, 4, 50,0},{cumulativeScope, 5, 50,0}, {cumulativeScope, 6, 50,0},{cumulativeScope, 7, 50,0},
            {cumulativeScope, 1, 200,0},{singleGameScope,2, 2000,0},{cumulativeScope, 3, 500,0},{cumulativeScope, 4, 60,0},{cumulativeScope, 5, 60,0}, {cumulativeScope, 6, 60,0},{cumulativeScope, 7, 60,0},
            {cumulativeScope, 1, 500,0},{singleGameScope,2, 3000,0},{cumulativeScope, 3, 1000,0},{cumulativeScope, 4, 100,0},{cumulativeScope, 5, 100,0}, {cumulativeScope, 6, 80,0}, {cumulativeScope, 7, 80,0},
            {cumulativeScope, 1, 800,0},{singleGameScope,2, 4000,0},{cumulativeScope, 3, 2000,0},{cumulativeScope, 4, 200,0},{cumulativeScope, 5, 200,0}, {cumulativeScope, 6, 150,0},{cumulativeScope, 7, 150,0},
            {cumulativeScope, 1, 1000,0},{singleGameScope,2,5000,0},{cumulativeScope, 3, 3000,0},{cumulativeScope, 4, 500,0},{cumulativeScope, 5, 500,0}, {cumulativeScope, 6, 300,0},{cumulativeScope, 7, 300,0},
            {cumulativeScope, 1, 2000,0},{singleGameScope,2,6000,0},{cumulativeScope, 3, 4000,0},{cumulativeScope, 4, 800,0},{cumulativeScope, 5, 800,0}, {cumulativeScope, 6, 500,0},{cumulativeScope, 7, 500,0},
            {cumulativeScope, 1, 3000,0},{singleGameScope,2,7000,0},{cumulativeScope, 3, 5000,0},{cumulativeScope, 4, 1000,0},{cumulativeScope, 5, 1000,0}, {cumulativeScope, 6, 800,0},{cumulativeScope, 7, 800,0},
            {cumulativeScope, 1, 5000,0},{singleGameScope,2,8000,0},{cumulativeScope, 3, 10000,0},{cumulativeScope, 4, 2000,0},{cumulativeScope, 5, 2000,0}, {cumulativeScope, 6, 1500,0},{cumulativeScope, 7, 1500,0},
            {cumulativeScope, 1, 10000,0},{singleGameScope,2, 9000, 0},{cumulativeScope, 3, 150000,0},{cumulativeScope, 4, 5000,0},{cumulativeScope, 5, 5000,0}, {cumulativeScope, 6, 3000,0},{cumulativeScope, 7, 3000,0},
            {cumulativeScope, 1, 20000,0},{singleGameScope,2, 10000, 0},{cumulativeScope, 3, 200000,0},{cumulativeScope, 4, 10000,0},{cumulativeScope, 5, 10000,0}, {cumulativeScope, 6, 6000,0},{cumulativeScope, 7, 6000,0},
            {cumulativeScope, 1, 50000,0},{singleGameScope,2, 11000, 0},{cumulativeScope, 3, 500000,0},{cumulativeScope, 4, 50000,0},{cumulativeScope, 5, 50000,0}, {cumulativeScope, 6, 20000,0},{cumulativeScope, 7, 20000,0},
            {cumulativeScope, 1, 100000,0},{singleGameScope,2,12000,0},{cumulativeScope, 3, 1000000,0},{cumulativeScope, 4, 100000,0},{cumulativeScope, 5, 100000,0}, {cumulativeScope, 6, 50000,0},{cumulativeScope, 7, 50000,0},
            {singleGameScope, 2,13000,0},{singleGameScope,2, 14000, 0},{singleGameScope,2, 15000, 0},{singleGameScope,2, 16000, 0},{singleGameScope,2, 17000, 0}, {singleGameScope,2, 18000, 0},{singleGameScope,2, 19000, 0},
            {singleGameScope, 2,20000,0},{singleGameScope, 2,21000, 0},{singleGameScope,2,22000, 0},{singleGameScope,2, 23000, 0},{singleGameScope,2, 24000, 0}, {singleGameScope,2, 25000, 0},{singleGameScope,2, 26000, 0},{singleGameScope,2, 27000, 0},{singleGameScope,2, 28000, 0},{singleGameScope,2, 29000, 0},{singleGameScope,2, 30000, 0},
    };

    // unlock tips
    public final static String[] achievementDescriptions = {
            "Get 3 petro tanks in a\nsingle game.",
            "Reach 200m.",
            "Kill 5 zombies in a\nsingle game.",
            "Do 3 perfect landings\nin a single game.",
            "3 air times in a single\ngame.",
            "1 frontflip in a single game.",
            "Get 6 petro tanks in a\nsingle game.",
            "Reach 400m.",
            "Kill 10 zombies in a\nsingle game.",
            "Do 5 perfect landings\nin a single game.",
            "5 air times in a single\ngame.",
            "3 frontflips in a single game.",
            "1 backflip in a single\ngame.",
            "Get 10 petro tanks in a single game.",
            "Reach 600m.",
            "Kill 20 zombies in a\nsingle game.",
            "Do 8 perfect landings in a single game.",
            "8 air times in a single\ngame.",
            "5 frontflips in a single game.",
            "3 backflips in a single\ngame.",
            "Get 15 petro tanks in a single game.",
            "Reach 800m.",
            "Kill 40 zombies in a\nsingle game.",
            "Do 15 perfect landings\nin a single game.",
            "15 air times in a single\ngame",
            "10 frontflips in a single game.",
            "6 backflips in a single\ngame.",
            "Get 20 petro tanks in a single game.",
            "Reach 800m",
            "Kill 80 zombies in a\nsingle game.",
            "Do 20 perfect landings in a single game.",
            "20 air times in a single game.",
            "15 frontflips in a single game.",
            "10 backflips in a single game.",
            "Get 100 petro tanks.",
            "Reach 1000m.",
            "Kill 300 zombies.",
            "Do 40 perfect\nlandings.",
            "40 air times.",
            "40 frontflips.",
            "40 backflips.",
            "Get 100 petro tanks.",
            "Reach 1000m.",
            "Kill 300 zombies.",
            "Do 50 perfect\nlandings.",
            "50 air times.",
            "50 frontflips.",
            "50 backflips.",
            "Get 200 petro tanks.",
            "Reach 2000m.",
            "Kill 500 zombies.",
            "Do 60 perfect\nlandings.",
            "60 air times.",
            "60 frontflips.",
            "60 backflips.",
            "Get 500 petro tanks.",
            "Reach 3000m.",
            "Kill 1000 zombies.",
            "Do 100 perfect\nlandings.",
            "100 air times.",
            "80 frontflips.",
            "80 backflips.",
            "Get 800 petro tanks.",
            "Reach 4000m.",
            "Kill 2000 zombies.",
            "Do 200 perfect\nlandings.",
            "200 air times.",
            "150 frontflips.",
            "150 backflips.",
            "Get 1000 petro\ntanks.",
            "Reach 5000m.",
            "Kill 3000 zombies.",
            "Do 500 perfect\nlandings.",
            "500 air times.",
            "300 frontflips.",
            "300 backflips.",
            "Get 2000 petro\ntanks.",
            "Reach 6000m.",
            "Kill 4000 zombies.",
            "Do 800 perfect\nlandings.",
            "800 air times.",
            "500 frontflips.",
            "500 backflips.",
            "Get 3000 petro\ntanks.",
            "Reach 7000m.",
            "Kill 5000 zombies.",
            "Do 1000 perfect\nlandings.",
            "1000 air times.",
            "800 frontflips.",
            "800 backflips.",
            "Get 5000 petro\ntanks.",
            "Reach 8000m.",
            "Kill 10000 zombies.",
            "Do 2000 perfect\nlandings.",
            "2000 air times.",
            "1500 frontflips.",
            "1500 backflips.",
            "Get 10000 petro\ntanks.",
            "Reach 9000m.",
            "Kill 150000 zombies.",
            "Do 5000 perfect\nlandings.",
            "5000 air times.",
            "3000 frontflips.",
            "3000 backflips.",
            "Get 20000 petro\ntanks.",
            "Reach 10000m.",
            "Kill 200000 zombies.",
            "Do 10000 perfect\nlandings.",
            "10000 air times.",
            "6000 frontflips.",
            "6000 backflips.",
            "Get 50000 petro\ntanks.",
            "Reach 11000m.",
            "Kill 500000 zombies.",
            "Do 50000 perfect\nlandings.",
            "50000 air times.",
            "20000 frontflips.",
            "20000 backflips.",
            "Get 100000 petro\ntanks.",
            "Reach 12000m.",
            "Kill 1000000 zombies.",
            "Do 100000 perfect\nlandings.",
            "100000 air times.",
            "50000 frontflips.",
            "50000 backflips.",
            "Reach 13000m.",
            "Reach 14000m.",
            "Reach 15000m.",
            "Reach 16000m.",
            "Reach 17000m.",
            "Reach 18000m.",
            "Reach 19000m.",
            "Reach 20000m.",
            "Reach 21000m.",
            "Reach 22000m.",
            "Reach 23000m.",
            "Reach 24000m.",
            "Reach 25000m.",
            "Reach 26000m.",
            "Reach 27000m.",
            "Reach 28000m.",
            "Reach 29000m.",
            "Reach 30000m."
    };

    /**
     * Counts running events recorded since the last loadProgress, one per KIND_RUNNING call rather
     * than a measured distance. It is 0 before the first event.
     */
    public static int getMetersInGame() {
        return metersInGame;
    }

    /**
     * Holds the value loadProgress read for the stage that was current at that time. It stays 0
     * until loadProgress has run.
     */
    public static int getBestMeter() {
        return bestMeter;
    }

    /**
     * Kills counted in this game only. The saved lifetime total is not included.
     */
    public static int getKillsInGame() {
        return killsInGame;
    }

    public static int getAirTimesInGame() {
        return airTimesInGame;
    }

    public static int getFrontflipsInGame() {
        return frontflipsInGame;
    }

    public static int getBackflipsInGame() {
        return backflipsInGame;
    }

    // Best distance of the current stage, read from GamePrefs
    private static int bestMeter = 0;

    /**
     * Skill flags are cached from GamePrefs by loadProgress. Each consume method clears its own
     * flag both here and in GamePrefs, so the cache and the stored flag stay in step.
     */
    private static boolean goldSkill;
    private static boolean boomSkill;
    private static boolean oilSkill;
    private static boolean powerSkill;
    private static boolean speedSkill;

    /**
     * Public and reset to 0 by loadProgress. No other method shown here changes it, so callers
     * outside this class own its value during a game.
     */
    public static  float distanceBonus = 0;   // Distance bonus

    /**
     * Must run before each game and after GameState.stage is set, because bestMeter is read for
     * the current stage. It also resets every per-game counter, so calling it mid-game discards
     * progress not yet written by saveProgress.
     */
    public static void loadProgress()
    {
        distanceBonus=0.0F;
        // Reads the best distance for the stage that is current now. A later stage change does not
        // refresh it until the next loadProgress.
        bestMeter = GamePrefs.getBestMeter(GameState.stage);
        // Read booster information
        goldSkill  = GamePrefs.readFlag("SkillGold");
        boomSkill  = GamePrefs.readFlag("SkillBoom");
        oilSkill   = GamePrefs.readFlag("SkillOil");
        powerSkill = GamePrefs.readFlag("SkillPower");
        speedSkill = GamePrefs.readFlag("SkillSpeed");
        // Counters are zeroed before the saved totals are read. The lifetime snapshot below
        // therefore excludes the game that is about to start.
        petroTanksInGame=0;
        metersInGame=0;
        killsInGame=0;
        perfectLandingsInGame=0;
        airTimesInGame=0;
        frontflipsInGame=0;
        backflipsInGame=0;
        // The snapshot already includes every earlier game that was written with saveProgress.
        // Sums such as petroTanksInGame + petroTanksSaved stay correct for the rest of this game.
        petroTanksSaved = SaveData.getTanks();
        metersSaved = SaveData.getRun();
        killsSaved = SaveData.getKilledZombie();
        perfectLandingsSaved = SaveData.getPerfectLand();
        airTimesSaved = SaveData.getAirtime();
        frontflipsSaved = SaveData.getFrontflip();
        backflipsSaved = SaveData.getBackflip();

        // Tilt is part of the game state that is reset at the start of each game.
        GameState.tilt = 0.0F;
    }
    

    /**
     * Writes snapshot plus in-game count for each stat. Example: 40 saved tanks and 7 this game
     * writes 47. The snapshot fields are not updated here, so repeated calls in the same game
     * write the same sums instead of adding the game twice. Counts recorded after a call are
     * included in the next call.
     */
    public static void saveProgress()
    {
        // Adds zero coins. The second argument differs from the false passed by the coin awards in
        // recordProgress.
        GamePrefs.addCoins(0, true);
        // Each setter receives a full new total, not a delta, so SaveData does not need to know
        // what was stored before.
        SaveData.setTanks(petroTanksInGame + petroTanksSaved);
        SaveData.setRun(metersInGame + metersSaved);
        SaveData.setKilledZombie(killsInGame + killsSaved);
        SaveData.setPerfectLand(perfectLandingsInGame + perfectLandingsSaved);
        SaveData.setAirtime(airTimesInGame + airTimesSaved);
        SaveData.setFrontflip(frontflipsInGame + frontflipsSaved);
        SaveData.setBackflip(backflipsInGame + backflipsSaved);
    }
    
    

    // Conversion from meters to match tiers
    public static int metersToTier(int meters)
    {
        // Integer division rounds down to a 200-metre band. Example: 450 metres gives tier 2 and
        // 199 gives tier 0.
        return meters / 200;
    }
    

    public static int tierAbove(int meters)
    {
        // One band above the current one. Example: 450 metres gives 2 + 1 = 3.
        return (meters / 200) + 1;
    }
    

    public static int nextTierMeters(int meters)
    {
        // Start of the next 200-metre band. Example: 450 gives (2 × 200) + 200 = 600, and an exact
        // boundary such as 400 gives 600, not 400.
        return ((meters / 200) * 200) + 200;
    }
    

    public static int tierToMeters(int tier)
    {
        // Inverse of metersToTier at band starts only. Example: tier 3 gives 600, while
        // metersToTier(650) is also 3.
        return tier * 200;
    }

    // Track a game for trophies
    public static int recordEvent(int kind)
    {
        // Events are ignored until GameState.teachDone is true, so counters stay at zero while it
        // is false.
        if (GameState.teachDone == true)
        {
            // Forwards zero points. A kill recorded this way raises the kill count but earns 0 ×
            // multiplier = 0 coins; only recordProgress with real points pays for kills.
            return recordProgress(kind, 0);
        }
        else
        {
            return 0;
        }
    }

    /**
     * Raises the counter for the given kind and credits coins for every kind except petrol tanks
     * and running. Returns the coins credited, so the caller can show the same amount. When
     * teachDone is false nothing is counted and 0 is returned.
     */
    public static int recordProgress(int kind, int points)
    {
        int coins     = 0;  // Coins earned by this event
        int multiplier   = 1;  // Coin multiplier
        if (GameState.teachDone == true)
        {

            // If gold booster, double the coins
            if (BoostBar.isGoldActive() == true)
            {
                multiplier = 2;
            }
            
            
            switch (kind)
            {
                case KIND_PETROLTANK:// pick petro tank
                    // Petrol tanks and running only raise counters, so coins stays 0 and no
                    // GamePrefs call is made for them.
                    petroTanksInGame = petroTanksInGame + 1;
                    break;
                case KIND_RUNNING:// keep running
                    metersInGame = metersInGame + 1;
                    break;
                case KIND_KILLZOMBIE: // kill zombie
                    // Kill coins come from the caller's points, not a fixed amount. Example: 15
                    // points with gold active credits 30.
                    coins = points * multiplier;
                    GamePrefs.addCoins(coins, false);
                    killsInGame = killsInGame + 1;
                    break;
                case KIND_LAND: // perfect landings
                    // Fixed rewards before the multiplier are 10 for a landing or air time, 20 for
                    // a frontflip and 40 for a backflip.
                    coins = 10 * multiplier;
                    GamePrefs.addCoins(coins, false);
                    perfectLandingsInGame = perfectLandingsInGame + 1;
                    break;
                case KIND_AIRTIME: // air times
                    coins = 10 * multiplier;
                    GamePrefs.addCoins(coins, false);
                    airTimesInGame = airTimesInGame + 1;
                    break;
                case KIND_FRONTFLIP: // front flip
                    coins = 20 * multiplier;
                    GamePrefs.addCoins(coins, false);
                    frontflipsInGame = frontflipsInGame + 1;
                    break;
                case KIND_BACKFLIP: // backflip
                    coins = 40 * multiplier;
                    GamePrefs.addCoins(coins, false);
                    backflipsInGame = backflipsInGame + 1;
                    break;
                // An unknown kind is reported by printing the stack trace of an exception that is
                // caught right away. No counter changes and coins stays 0, so the method returns 0
                // instead of failing.
                default:// 混蛋，没有这个类型
                    try {
                        throw new Exception("混蛋，没有这个类型: "+kind);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        
        
        // Return the coins earned by this event
        return coins;
    }
    
    

    /**
     * Returns the passed ids as SaveData supplies them. pickNextAchievements and containsId scan
     * such arrays in order, so their order does not matter.
     */
    public static int[] getPassedAchievements() { return SaveData.getPassedMissions(); }
    
    

    public static int[] getCurrentAchievements() { return SaveData.getCurrentMissions(); }
    
    

    /**
     * Replaces the stored current missions with a fresh pick. Running it after the unlock methods
     * drops ids that have just passed and fills the list with the next unpassed ones.
     */
    public static void storePickedAchievements()
    {
        int[] current = pickNextAchievements();
        SaveData.setCurrentMissions(current);
    }
    
    

    // Picks up to three missions that are not passed yet, in id order
    public static int[] pickNextAchievements()
    {
        // id lives outside the slot loop, so each slot's search resumes where the previous one
        // stopped. The ids are therefore picked in ascending order without repeats.
        int    found       = 0;             // Number of missions picked
        int    id          = 0;             // Candidate mission id
        int[]  passed    = SaveData.getPassedMissions();  //current passed trophies
        int    pickCount   = 3;    //how many missions to pick
        int[]  pickedIds   = new int[pickCount]; // picked ids
        // -1 marks an unfilled slot. These markers never reach the caller, because only the first
        // found entries are copied out.
        for (int i = 0; i<pickedIds.length;i++) {//init
            pickedIds[i]=-1;
        }
        for (int slot = 0; slot < pickCount; slot = slot + 1)
        {

            // The table size is taken from the descriptions array. Each candidate id is checked
            // against the whole passed array, so the cost grows with both the table and the passed
            // list.
            for (; id < AchievementManager.achievementDescriptions.length; id = id + 1)
            {
                boolean isPassed = false;
                for(int i=0;i<passed.length;i++){
                    if(passed[i] == id) {
                        isPassed = true;
                        break;
                    }
                }

                if (isPassed)
                {
                    continue;
                }
                else
                { //if not passed, pick it
                    // The first unpassed id stops the search. Example: with passed {0, 1, 3}, the
                    // picks are 2, then 4, then 5.
                    break;
                }
            }

            // id is still inside the table only if the inner loop stopped on an unpassed id.
            // Reaching the end means every remaining id has been passed.
            if (id < AchievementManager.achievementDescriptions.length) {
                pickedIds[slot] = id;
                // Stepping past the chosen id keeps the next slot from picking it again.
                id = id + 1;
                found = found + 1;
                continue;
            }
            // Ran out of missions: nothing left to pick
            break;
        }
        // The result is sized to the number of ids found. It has fewer than three entries when few
        // missions remain and is empty when all are passed, never padded with -1.
        int[] picked = new int[found];
        for(int j=0;j<picked.length;j++) {
            picked[j] = pickedIds[j];
        }
        return picked;
    }

    /**
     * achievementRows and achievementDescriptions are parallel tables indexed by mission id, so
     * they must keep the same length and order. An id outside them throws
     * ArrayIndexOutOfBoundsException. The checks read row[0] as scope, row[1] as kind and
     * row[2] as target.
     */
    public static MissionInfo createAchievement(int id) {

        MissionInfo info = new MissionInfo();
        info.missionId = id;
        info.name = AchievementManager.achievementDescriptions[id];
        info.setRow(achievementRows[id]);

        return info;
    }

    /**
     * Checks only the ids in SaveData's current mission list, whatever their scope. Passing ids
     * are marked but stay in the current list until storePickedAchievements rebuilds it. Each
     * stored id must be a valid table index.
     */
    public static void unlockCurrentAchievements() {
        int[] currentIds = SaveData.getCurrentMissions();
        for (int i = 0; i < currentIds.length; i++) {
            MissionInfo info = createAchievement(currentIds[i]);
            // Rows marked singleGameScope are judged on the current game's count alone. For example,
            // a target of 3 petrol tanks needs 3 in this game, whatever the saved total.
            if(info.row[0] == singleGameScope){

                boolean isPassed = false;
                switch (info.row[1]) {
                    case KIND_PETROLTANK:// pick petro tank
                        // The check uses <=, so reaching the target exactly passes. Example:
                        // target 3 with 3 tanks this game passes, and 2 does not.
                        if(info.row[2] <= petroTanksInGame){
                            isPassed = true;
                        }else{
                            isPassed = false;
                        }
                        break;
                    // Every running row in the table uses singleGameScope, including the distance
                    // rows placed among the lifetime goals. Distance targets are therefore always
                    // met within one game: target 1000 needs metersInGame of at least 1000.
                    case KIND_RUNNING:// keep running
                        if(info.row[2] <= metersInGame){
                            isPassed = true;
                        }else{
                            isPassed = false;
                        }
                        break;
                    case KIND_KILLZOMBIE: // kill zombie
                        if(info.row[2] <= killsInGame){
                            isPassed = true;
                        }else{
                            isPassed = false;
                        }
                        break;
                    case KIND_LAND: // perfect landings
                        if(info.row[2] <= perfectLandingsInGame){
                            isPassed = true;
                        }else{
                            isPassed = false;
                        }
                        break;
                    case KIND_AIRTIME: // air times
                        if(info.row[2] <= airTimesInGame){
                            isPassed = true;
                        }else{
                            isPassed = false;
                        }
                        break;
                    case KIND_FRONTFLIP: // front flip
                        if(info.row[2] <= frontflipsInGame){
                            isPassed = true;
                        }else{
                            isPassed = false;
                        }
                        break;
                    case KIND_BACKFLIP: // backflip
                        if(info.row[2] <= backflipsInGame){
                            isPassed = true;
                        }else{
                            isPassed = false;
                        }
                        break;
                    // A row with an unknown kind prints a stack trace and is left unpassed instead
                    // of stopping the loop over the other missions.
                    default:// 你妹啊，搞毛啊
                        try {
                            throw new Exception("你妹啊，搞毛啊");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        isPassed = false;
                        break;
                }
                // Marking uses the mission id from the current list, which is the same index
                // createAchievement used to read the row.
                if (isPassed) {
                    SaveData.markMissionPassed(currentIds[i]);
                }
            }else{
                // Any scope other than singleGameScope reaches this branch and is judged on the
                // saved total plus this game. Example: target 100 tanks with 95 saved and 5 this
                // game passes, because 100 <= 95 + 5.
                boolean isPassed = false;
                switch (info.row[1]) {
                    case KIND_PETROLTANK:// pick petro tank
                        // The sum is the same value saveProgress writes, so the result does not
                        // depend on whether saveProgress has already run for this game.
                        if(info.row[2] <= petroTanksInGame + petroTanksSaved){
                            isPassed = true;
                        }else{
                            isPassed = false;
                        }
                        break;
                    case KIND_RUNNING:// keep running
                        if(info.row[2] <= metersInGame + metersSaved){
                            isPassed = true;
                        }else {
                            isPassed = false;
                        }
                        break;
                    case KIND_KILLZOMBIE: // kill zombie
                        if(info.row[2] <= killsInGame + killsSaved){
                            isPassed = true;
                        }else {
                            isPassed = false;
                        }
                        break;
                    case KIND_LAND: // perfect landings
                        if(info.row[2] <= perfectLandingsInGame + perfectLandingsSaved){
                            isPassed = true;
                        }else {
                            isPassed = false;
                        }
                        break;
                    case KIND_AIRTIME: // air times
                        if(info.row[2] <= airTimesInGame + airTimesSaved){
                            isPassed = true;
                        }else {
                            isPassed = false;
                        }
                        break;
                    case KIND_FRONTFLIP: // front flip
                        if(info.row[2] <= frontflipsInGame + frontflipsSaved){
                            isPassed = true;
                        }else {
                            isPassed = false;
                        }
                        break;
                    case KIND_BACKFLIP: // backflip
                        if(info.row[2] <= backflipsInGame + backflipsSaved){
                            isPassed = true;
                        }else {
                            isPassed = false;
                        }
                        break;
                    default:// 你妹啊，搞毛啊
                        try {
                            throw new Exception("你妹啊，搞毛啊");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        isPassed = false;
                        break;
                }
                if (isPassed) {
                    SaveData.markMissionPassed(currentIds[i]);
                }
            }
        }
    }


    /**
     * Scans every not-yet-passed cumulativeScope row, not just the current missions, against saved
     * total plus this game, so such rows can pass without being picked.
     */
    public static void unlockCumulativeAchievements() {
        int[] passedIds = SaveData.getPassedMissions();
        // Every table id is visited, not just the current missions. A lifetime goal can therefore
        // pass even though it was never among the shown missions.
        for (int i = 0; i < achievementDescriptions.length; i++) {
            // passedIds is read once before the loop, so ids marked during this scan are not in it.
            // Each id is still visited only once.
            if(containsId(passedIds, i)) continue;
            // Rows are read only for ids not yet passed, so passed ids are never marked a second
            // time by this scan.
            MissionInfo info = createAchievement(i);
            // Single-game rows are skipped here and left to unlockCurrentAchievements, which only
            // judges them while they are current.
            if(info.row[0] == cumulativeScope){

                boolean isPassed = false;
                switch (info.row[1]) {
                    case KIND_PETROLTANK:// pick petro tank
                        if(info.row[2] <= petroTanksInGame + petroTanksSaved){
                            isPassed = true;
                        }else{
                            isPassed = false;
                        }
                        break;
                    // With the table as it stands, no cumulativeScope row has the running kind, so
                    // this case is reached only if a row's scope is changed.
                    case KIND_RUNNING:// keep running
                        if(info.row[2] <= metersInGame + metersSaved){
                            isPassed = true;
                        }else {
                            isPassed = false;
                        }
                        break;
                    case KIND_KILLZOMBIE: // kill zombie
                        if(info.row[2] <= killsInGame + killsSaved){
                            isPassed = true;
                        }else {
                            isPassed = false;
                        }
                        break;
                    case KIND_LAND: // perfect landings
                        if(info.row[2] <= perfectLandingsInGame + perfectLandingsSaved){
                            isPassed = true;
                        }else {
                            isPassed = false;
                        }
                        break;
                    case KIND_AIRTIME: // air times
                        if(info.row[2] <= airTimesInGame + airTimesSaved){
                            isPassed = true;
                        }else {
                            isPassed = false;
                        }
                        break;
                    case KIND_FRONTFLIP: // front flip
                        if(info.row[2] <= frontflipsInGame + frontflipsSaved){
                            isPassed = true;
                        }else {
                            isPassed = false;
                        }
                        break;
                    case KIND_BACKFLIP: // backflip
                        if(info.row[2] <= backflipsInGame + backflipsSaved){
                            isPassed = true;
                        }else {
                            isPassed = false;
                        }
                        break;
                    default:// 你妹啊，搞毛啊
                        try {
                            throw new Exception("你妹啊，搞毛啊");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        isPassed = false;
                        break;
                }
                // Marking inside the loop does not affect later iterations, because each iteration
                // tests only its own id against the snapshot read before the loop.
                if (isPassed) {
                    SaveData.markMissionPassed(i);
                }
            }
        }
    }

    /**
     * Linear search that stops at the first match. An empty array gives false, and duplicate ids
     * in the array do not change the result.
     */
    public static boolean containsId(int[] ids, int id){
        boolean result = false;
        for(int i=0;i < ids.length;i++){
            if(ids[i] == id) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Spends the boom skill at most once. The first call with the flag set clears it both in
     * GamePrefs and in the cache and returns true. Later calls return false until loadProgress
     * reads a newly set flag.
     */
    public static boolean consumeBoomSkill()
    {
        if (boomSkill == true)
        {
            GamePrefs.clearFlag("SkillBoom");
            boomSkill = false;
            return true;
        }
        return false;
    }
    
    

    /**
     * Same once-only pattern as the boom skill, applied to the gold flag.
     */
    public static boolean consumeGoldSkill()
    {
        if (goldSkill == true)
        {
            GamePrefs.clearFlag("SkillGold");
            goldSkill = false;
            return true;
        }
        return false;
    }
    

    
    // Use oil can skill
    public static boolean consumeOilSkill()
    {
        // Returns true only once per owned oil flag. The flag is cleared in storage and in the
        // cache before returning.
        if (oilSkill == true)
        {
            GamePrefs.clearFlag("SkillOil");
            oilSkill = false;
            return true;
        }
        
        return false;
    }
    
    

    /**
     * Same once-only pattern for the power flag. Returns false if loadProgress has not run,
     * because the cached flag starts false.
     */
    public static boolean consumePowerSkill()
    {
        if (powerSkill == true)
        {
            GamePrefs.clearFlag("SkillPower");
            powerSkill = false;
            return true;
        }
        return false;
    }
    

    /**
     * Reports whether the skill tied to the current stage is still available, using the cached
     * flags without consuming any. Stages that are not listed report true.
     */
    public static boolean isCurrentBiomeSkillReady()
    {
        boolean returnValue = true;

        // The case labels are bare enum constants, so GameState.stage is an enum value. A null
        // stage would make this switch throw NullPointerException.
        switch (GameState.stage)
        {
            case FOREST:     returnValue = powerSkill;     break;
            case GOBI:  returnValue = boomSkill;   break;
            case ARCTIC: returnValue = speedSkill;     break;
            case ROAD:    returnValue = goldSkill;    break;
            case CAVE:    returnValue = oilSkill;     break;
            // Any one of the five cached skills is enough on this stage. Example: only oilSkill
            // set still gives true.
            case ALIEN_PLANET: returnValue = (powerSkill || boomSkill || speedSkill || goldSkill || oilSkill);break;
            // The initial true on returnValue and this default agree, so unlisted stages never
            // depend on skill state.
            default:           returnValue = true;         break;

        }

        return returnValue;
    }
    

    /**
     * Same once-only pattern for the speed flag, which isCurrentBiomeSkillReady checks for the
     * ARCTIC stage.
     */
    public static boolean consumeSpeedSkill()
    {
        if (speedSkill == true)
        {
            GamePrefs.clearFlag("SkillSpeed");
            speedSkill = false;
            return true;
        }
        return false;
    }

}
