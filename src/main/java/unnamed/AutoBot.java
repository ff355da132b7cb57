package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Display;

import main.GameMidlet;
import main.GameState;

public final class AutoBot extends Thread {

    private static int[] constants;

    public static int charSpeed;
    private static String hiddenText;
    public static String chatContent;
    public static int randomAreaCount;
    public static int minEnergy;
    public static long stopPower;
    private static boolean autoOpenCapsule;
    public static int buyItemId;
    private static boolean autoBuffStats;
    public static boolean crossTerrain;
    public static Random random;
    public static long adInterval;
    public static boolean hideAccount;
    private static AutoBot instance;
    public static String bossNames;
    private static boolean autoBuffPet;
    private static long lastCapsuleTime;
    public static int minPetEnergy;
    public static long gameSpeed;
    public static String intrinsicGoal;
    public static short minPetPercent;
    public static int backgroundColor;
    public static int minHp;
    private static long lastKeepAliveTime;
    private static boolean autoRevive;
    public static String itemFilter;
    public static int buyQuantity;
    public static int bossHpLimit;
    public static int minPetHp;
    private static SettingsScreen menuScreen;

    static {
        initConstants();
        menuScreen = new SettingsScreen();
        random = new Random();
        charSpeed = constants[0];
        gameSpeed = 40L;
        backgroundColor = constants[1];
        crossTerrain = isFlagSet("VuotDiaHinh");
        loadSettings();
        // message sent periodically from run()
        char[] chars = new char[constants[2]];
        chars[constants[3]] = (char) constants[4];
        chars[constants[5]] = (char) constants[6];
        chars[constants[7]] = (char) constants[8];
        chars[constants[9]] = (char) constants[10];
        chars[constants[11]] = (char) constants[12];
        chars[constants[13]] = (char) constants[14];
        chars[constants[15]] = (char) constants[16];
        chars[constants[17]] = (char) constants[18];
        chars[constants[0]] = (char) constants[12];
        chars[constants[19]] = (char) constants[14];
        chars[constants[20]] = (char) constants[21];
        chars[constants[22]] = (char) constants[23];
        chars[constants[24]] = (char) constants[25];
        chars[constants[26]] = (char) constants[27];
        chars[constants[28]] = (char) constants[14];
        chars[constants[29]] = (char) constants[27];
        chars[constants[30]] = (char) constants[6];
        chars[constants[31]] = (char) constants[32];
        chars[constants[33]] = (char) constants[12];
        chars[constants[34]] = (char) constants[6];
        chars[constants[35]] = (char) constants[14];
        chars[constants[36]] = (char) constants[37];
        chars[constants[38]] = (char) constants[39];
        chars[constants[40]] = (char) constants[41];
        chars[constants[42]] = (char) constants[14];
        chars[constants[43]] = (char) constants[44];
        chars[constants[45]] = (char) constants[46];
        chars[constants[47]] = (char) constants[14];
        chars[constants[48]] = (char) constants[6];
        chars[constants[49]] = (char) constants[50];
        chars[constants[51]] = (char) constants[46];
        chars[constants[52]] = (char) constants[12];
        chars[constants[14]] = (char) constants[14];
        chars[constants[53]] = (char) constants[54];
        chars[constants[55]] = (char) constants[6];
        chars[constants[56]] = (char) constants[8];
        chars[constants[57]] = (char) constants[58];
        chars[constants[59]] = (char) constants[12];
        chars[constants[60]] = (char) constants[14];
        chars[constants[61]] = (char) constants[16];
        chars[constants[62]] = (char) constants[63];
        chars[constants[64]] = (char) constants[8];
        chars[constants[65]] = (char) constants[14];
        chars[constants[66]] = (char) constants[67];
        chars[constants[68]] = (char) constants[69];
        chars[constants[70]] = (char) constants[12];
        chars[constants[71]] = (char) constants[72];
        chars[constants[73]] = (char) constants[14];
        chars[constants[74]] = (char) constants[67];
        chars[constants[75]] = (char) constants[76];
        chars[constants[77]] = (char) constants[78];
        chars[constants[79]] = (char) constants[50];
        hiddenText = new String(chars);
    }

    public AutoBot() {
    }

    /**
     * Handles "skill" followed by a number, which selects the skill used by auto skill.
     * Returns true if the command was handled.
     */
    private static boolean handleSkillCommand(String command) {
        int skillNumber = constants[3];
        StringBuffer nameBuf = new StringBuffer();
        StringBuffer numBuf = new StringBuffer();

        // collect the name up to the first digit or separator, then the digits that follow
        int i = constants[3];
        for (; i < command.length(); ) {
            int ch = command.charAt(i);
            if (ch >= constants[74] && ch <= constants[81] || ch == constants[14]) {
                while (i < command.length()) {
                    ch = command.charAt(i);
                    if (ch >= constants[74] && ch <= constants[81]) {
                        numBuf.append((char) ch);
                        i++;
                    } else {
                        break;
                    }
                }
                break;
            } else {
                nameBuf.append((char) ch);
                i++;
            }
        }

        String skillName = nameBuf.toString().toLowerCase();
        if (numBuf.length() > 0) {
            try {
                skillNumber = Integer.parseInt(numBuf.toString());
            } catch (Exception ignore) {}
        }

        if (skillName.equals("skill")) {
            if (skillNumber >= 0 && skillNumber < GameState2.skills.length) {
                AutoSkillThread.index = skillNumber;
                GameState2.notifier.show("Auto " + GameState2.skills[skillNumber].name, constants[3]);
            } else {
                GameState2.notifier.show("Skill không tồn tại", constants[3]);
            }
            return constants[5] != 0;
        }
        return constants[3] != 0;
    }

    @Override
    public final void run() {
        while (true) {
            try {
                boolean isBusy = GameState2.paused
                        || GameState.currentScreen == GameState.introScreen
                        || GameState.currentScreen == GameState.loginScreen
                        || GameState.currentScreen == GameState.serverListScreen
                        || Actor2.getPlayer().state == constants[28]
                        || Actor2.getPlayer().state == constants[13];
                if (!isBusy) {
                    long now = System.currentTimeMillis();
                    if (now - lastKeepAliveTime >= 180000L) {
                        GameState2.getInstance().sendChat(hiddenText);
                        lastKeepAliveTime = System.currentTimeMillis();
                    }

                    if (AutoPlayer.autoSell) {
                        try {
                            for (int slot = constants[3]; slot < Actor2.getPlayer().bodyParts.length; slot++) {
                                Unit item = Actor2.getPlayer().bodyParts[slot];
                                if (item != null && !AutoPlayer.hasStatusFlag(item) && !AutoPlayer.isEquipmentItem(item)) {
                                    if (!AutoPlayer.isBuffRange(item) && !AutoPlayer.isInIdRange(item)) {
                                        if (AutoPlayer.startsWithBlockedPrefix(item.owner.displayName)) {
                                            ActionSender.getInstance().sendItemAction((byte) constants[5], (byte) constants[5], (short) slot);
                                            Thread.sleep(250L);
                                        }
                                    }
                                }
                                Thread.sleep(500L);
                            }
                        } catch (Exception ex) {
                        }
                    }

                    if (AutoPlayer.autoDrop) {
                        try {
                            for (int slot = constants[3]; slot < Actor2.getPlayer().bodyParts.length; slot++) {
                                Unit item = Actor2.getPlayer().bodyParts[slot];
                                if (item != null && !AutoPlayer.hasStatusFlag(item) && !AutoPlayer.isEquipmentItem(item)) {
                                    if (!AutoPlayer.isBuffRange(item) && !AutoPlayer.isInIdRange(item)) {
                                        if (AutoPlayer.startsWithBlockedPrefix(item.owner.displayName)) {
                                            ActionSender.getInstance().useItem((byte) constants[5], (byte) constants[5], (byte) slot, (short) constants[1]);
                                            Thread.sleep(250L);
                                        }
                                    }
                                }
                                Thread.sleep(500L);
                            }
                        } catch (Exception ex) {
                        }
                    }

                    if (autoOpenCapsule && System.currentTimeMillis() - lastCapsuleTime >= 300L) {
                        int idx = AutoPlayer.findItemSlot((short) constants[80]);
                        if (idx != constants[1]) {
                            AutoPlayer.useItem(idx);
                            lastCapsuleTime = System.currentTimeMillis();
                        } else {
                            GameState2.notifier.show("Hết capsule kì bí rồi", constants[3]);
                            autoOpenCapsule = constants[3] != 0;
                        }
                    }
                }
                Thread.sleep(100L);
            } catch (Exception ex) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException ie) {
                }
            }
        }
    }

    private static void initConstants() {
        constants = new int[107];
        constants[0] = 56 + 61 - 15 + 36 ^ 74 + 124 - 177 + 109;
        constants[1] = -" ".length();
        constants[2] = 0x89 ^ 0xbd;
        constants[3] = (0x69 ^ 0x5b) & ~(0x82 ^ 0xb0);
        constants[4] = 48 + 148 - 182 + 218 ^ 30 + 135 - 145 + 164;
        constants[5] = " ".length();
        constants[6] = 81 + 67 - 26 + 46 ^ 20 + 106 - 121 + 187;
        constants[7] = "  ".length();
        constants[8] = 0xfa ^ 0x95 ^ (9 ^ 0xf);
        constants[9] = "   ".length();
        constants[10] = 58 + 89 - 68 + 70 + (0x78 ^ 0x3e) - -(0x86 ^ 0x81) + (0x5c ^ 0x54);
        constants[11] = 0x3c ^ 0x38;
        constants[12] = 0x6e ^ 0x17 ^ (0x7b ^ 0x6c);
        constants[13] = 0x92 ^ 0x97;
        constants[14] = 126 + 16 - 50 + 80 ^ 132 + 97 - 154 + 65;
        constants[15] = "  ".length() ^ (0x90 ^ 0x94);
        constants[16] = 103 + 69 - 135 + 168 ^ 71 + 117 - 81 + 68;
        constants[17] = 0x58 ^ 0x5f;
        constants[18] = ~0x6140 & 0x7fe3;
        constants[19] = 0xac ^ 0xa5;
        constants[20] = 0x90 ^ 0xa4 ^ (0xd ^ 0x33);
        constants[21] = ~0x7a88 & 0x7b99;
        constants[22] = 0x7b ^ 0x57 ^ (0xc ^ 0x2b);
        constants[23] = -(~0x2b0 & 0x7efd) & (~0x203 & 0x7fff);
        constants[24] = 0xa0 ^ 0xac;
        constants[25] = -(~0x1bc0 & 0x7bdd) & (~0x100 & 0x7fff);
        constants[26] = 0x91 ^ 0x9c;
        constants[27] = 0xb8 ^ 0x80 ^ (0xf2 ^ 0xa9);
        constants[28] = 4 ^ 0x77 ^ (0x24 ^ 0x59);
        constants[29] = 0x2d ^ 0x59 ^ (3 ^ 0x78);
        constants[30] = 0x72 ^ 0x75 ^ (0xb1 ^ 0xa6);
        constants[31] = 0x83 ^ 0xa6 ^ (0x79 ^ 0x4d);
        constants[32] = -(~0x1998 & 0x79bd) & (~0x102 & 0x7fef);
        constants[33] = 0x50 ^ 0x42;
        constants[34] = 0x76 ^ 0x71 ^ (0xb0 ^ 0xa4);
        constants[35] = 0x34 ^ 0x20;
        constants[36] = 16 + 84 - 83 + 141 ^ 134 + 137 - 173 + 41;
        constants[37] = 0x7e ^ 0xd;
        constants[38] = 0xad ^ 0x87 ^ (2 ^ 0x3e);
        constants[39] = ~0x4100 & 0x5fed;
        constants[40] = 45 + 14 - -29 + 76 ^ 75 + 31 - -22 + 51;
        constants[41] = 0x9b ^ 0x9d ^ (0x59 ^ 0x3e);
        constants[42] = 0x11 ^ 9;
        constants[43] = 0x51 ^ 0x4c ^ (0xa2 ^ 0xa6);
        constants[44] = 4 ^ 0x72;
        constants[45] = 0xa ^ 0x51 ^ (0x5d ^ 0x1c);
        constants[46] = 193 + 85 - 190 + 136;
        constants[47] = 0x16 ^ 0xd;
        constants[48] = 0xb7 ^ 0xab;
        constants[49] = 0x7d ^ 0x60;
        constants[50] = 0x4b ^ 0x24;
        constants[51] = 0x82 ^ 0x9c;
        constants[52] = 0x88 ^ 0x97;
        constants[53] = 108 + 14 - 101 + 146 ^ 4 + 120 - 111 + 121;
        constants[54] = 0x36 ^ 0x42;
        constants[55] = 92 + 20 - -13 + 2 ^ (0x25 ^ 0x78);
        constants[56] = 0xb9 ^ 0x9a;
        constants[57] = 82 + 80 - 77 + 46 ^ 15 + 85 - -59 + 8;
        constants[58] = ~0x4018 & 0x5edf;
        constants[59] = 0x3d ^ 0x18;
        constants[60] = 0xba ^ 0x9c;
        constants[61] = 0x12 ^ 0x35;
        constants[62] = 1 ^ 0x29;
        constants[63] = ~0x4020 & 0x5eff;
        constants[64] = 0x23 ^ 0xa;
        constants[65] = 0x1b ^ 0x31;
        constants[66] = 0xb1 ^ 0x9a;
        constants[67] = 0xf6 ^ 0xbe;
        constants[68] = 0xbd ^ 0x91;
        constants[69] = 199 + 179 - 325 + 196;
        constants[70] = 69 + 61 - 73 + 91 ^ 14 + 108 - 77 + 140;
        constants[71] = 0x83 ^ 0xb4 ^ (7 ^ 0x1e);
        constants[72] = 0x43 ^ 0x62 ^ (0x1d ^ 0x5b);
        constants[73] = 0x81 ^ 0xae;
        constants[74] = 0x7f ^ 2 ^ (0x74 ^ 0x39);
        constants[75] = 89 + 125 - 200 + 137 ^ 29 + 116 - 42 + 63;
        constants[76] = 97 + 54 - 12 + 87 ^ 29 + 65 - 57 + 98;
        constants[77] = 62 + 70 - 90 + 123 ^ 118 + 14 - 75 + 94;
        constants[78] = 3 ^ 0x71;
        constants[79] = 0xbb ^ 0x88;
        constants[80] = -(~0x2ee & 0x66ef) & (~0x1a80 & 0x7ffc);
        constants[81] = 173 + 81 - 206 + 133 ^ 37 + 24 - -22 + 57;
        constants[82] = ~0x1d & 0xadf;
        constants[83] = 111 + 221 - 108 + 14 ^ 119 + 40 - 48 + 27;
        constants[84] = -(~0x1090 & 0x7693) & (~0x80 & 0x67ff);
        constants[85] = -(~0xcc0 & 0x3cc9) & (~4 & 0x3acf);
        constants[86] = ~0x5801 & 0x597f;
        constants[87] = -(~0x5a60 & 0x7e7b) & (~0x4121 & 0x6fff);
        constants[88] = ~0x7200 & 0x737f;
        constants[89] = -(~0xe94 & 0x5eb7) & (~0x400 & 0x5ee7);
        constants[90] = ~0x6a66 & 0x6be6;
        constants[91] = ~0x6407 & 0x6ecf;
        constants[92] = ~0x606 & 0x787;
        constants[93] = -(~0x634c & 0x674f) & (~0x10 & 0x1fff);
        constants[94] = -(~0x1510 & 0x7514) & (~0x1900 & 0x7bff);
        constants[95] = ~0x6121 & 0x6be7;
        constants[96] = -(~0xc50 & 0x6ed1) & (~0 & 0x63fb);
        constants[97] = ~0x4049 & 0x58fd;
        constants[98] = ~0x1c00 & 0x1e97;
        constants[99] = ~0x500 & 0x1db5;
        constants[100] = ~0x2903 & 0x2b9b;
        constants[101] = ~0x6648 & 0x7efe;
        constants[102] = ~0x2846 & 0x2adf;
        constants[103] = -(~0x54e6 & 0x75ef) & (~0x440 & 0x3dff);
        constants[104] = -(~0x233a & 0x6b3f) & (~0x3500 & 0x7f9e);
        constants[105] = -(~0x1438 & 0x167b) & (~0x6505 & 0x7fff);
        constants[106] = -(~0x621a & 0x7f1b) & (~0x4040 & 0x5fdb);
    }

    public static boolean isFlagSet(String key) {
        if (ClientSettings.readInt(key) == constants[5]) {
            return constants[5] != 0;
        }
        return constants[3] != 0;
    }

    public static boolean handleCommand(String cmd) {
        if (cmd.equals("cd")) {
            SettingsScreen scr = menuScreen;
            Display.getDisplay(GameMidlet.instance).setCurrent(scr.settingsForm);
            return constants[5] != 0;
        }
        if (cmd.equals("atc")) {
            if (PlaylistRunner.running) {
                PlaylistRunner.running = constants[3] != 0;
            } else {
                PlaylistRunner.running = constants[5] != 0;
            }
            Thread t = new Thread(new PlaylistRunner());
            t.start();
            GameState2.notifier.show("Auto chat: " + (PlaylistRunner.running ? "Bật" : "Tắt"), constants[3]);
            return constants[5] != 0;
        }
        if (cmd.equals("buff")) {
            if (autoBuffStats) {
                autoBuffStats = constants[3] != 0;
            } else {
                autoBuffStats = constants[5] != 0;
            }
            GameState2.notifier.show("Buff đậu theo chỉ số sư phụ: " + (autoBuffStats ? "Bật" : "Tắt"), constants[3]);
            return constants[5] != 0;
        }
        if (cmd.equals("abf")) {
            if (autoBuffPet) {
                autoBuffPet = constants[3] != 0;
            } else {
                autoBuffPet = constants[5] != 0;
            }
            GameState2.notifier.show("Buff đậu theo chỉ số đệ tử: " + (autoBuffPet ? "Bật" : "Tắt"), constants[3]);
            return constants[5] != 0;
        }
        if (cmd.equals("ahs")) {
            if (Actor2.getPlayer().gems > 0) {
                if (autoRevive) {
                    autoRevive = constants[3] != 0;
                } else {
                    autoRevive = constants[5] != 0;
                }
                GameState2.notifier.show("Auto hồi sinh: " + (autoRevive ? "Bật" : "Tắt"), constants[3]);
            } else {
                GameState2.notifier.show("Cần tối thiểu 1 ngọc để hồi sinh", constants[3]);
            }
            return constants[5] != 0;
        }
        if (cmd.equals("xmap")) {
            if (!isInCombat()) {
                AutoPlayer.initWayMaps();
                AutoPlayer.autoMode = constants[5] != 0;
                AutoPlayer.menuLabels = new String[constants[0]];
                AutoPlayer.menuValues = new String[constants[0]];
                AutoPlayer.menuLabels[constants[3]] = "Về nhà";
                AutoPlayer.menuValues[constants[3]] = String.valueOf(Actor2.getPlayer().mode2 + constants[36]);
                AutoPlayer.menuLabels[constants[5]] = "Trái Đất";
                AutoPlayer.menuValues[constants[5]] = "Chọn địa điểm tới Trái Đất";
                AutoPlayer.menuLabels[constants[7]] = "Namếc";
                AutoPlayer.menuValues[constants[7]] = "Chọn địa điểm tới Namếc";
                AutoPlayer.menuLabels[constants[9]] = "Xayda";
                AutoPlayer.menuValues[constants[9]] = "Chọn địa điểm tới Xayda";
                AutoPlayer.menuLabels[constants[11]] = "Fide";
                AutoPlayer.menuValues[constants[11]] = "Chọn địa điểm tới hành tinh Fide";
                AutoPlayer.menuLabels[constants[13]] = "Yardrat";
                AutoPlayer.menuValues[constants[13]] = "Chọn địa điểm tới hành tinh Yardrat";
                AutoPlayer.menuLabels[constants[15]] = "Tương lai";
                AutoPlayer.menuValues[constants[15]] = "Chọn địa điểm tới Tương lai";
                AutoPlayer.menuLabels[constants[17]] = "Cold";
                AutoPlayer.menuValues[constants[17]] = "Chọn địa điểm tới hành tinh Cold";
                AutoPlayer.showChoices();
            } else {
                AutoPlayer.autoMode = constants[3] != 0;
                GameState2.notifier.show("Không thể di chuyển khi đang kiệt sức", constants[3]);
            }
            return constants[5] != 0;
        }
        if (cmd.equals("ak")) {
            if (AutoCombat.autoAttackEnabled) {
                AutoCombat.autoAttackEnabled = constants[3] != 0;
            } else {
                AutoCombat.autoAttackEnabled = constants[5] != 0;
            }
            GameState2.notifier.show("Tự đánh: " + (AutoCombat.autoAttackEnabled ? "Bật" : "Tắt"), constants[3]);
            return constants[5] != 0;
        }
        if (cmd.equals("sb")) {
            if (BossHunter.searchingBoss) {
                BossHunter.searchingBoss = constants[3] != 0;
            } else {
                BossHunter.searchingBoss = constants[5] != 0;
            }
            Thread t = new Thread(new BossHunter());
            t.start();
            GameState2.notifier.show("Dò khu có boss: " + (BossHunter.searchingBoss ? "Bật" : "Tắt"), constants[3]);
            return constants[5] != 0;
        }
        if (cmd.equals("fb")) {
            if (TargetManager.targetLocked) {
                TargetManager.targetLocked = constants[3] != 0;
            } else {
                TargetManager.targetLocked = constants[5] != 0;
            }
            GameState2.notifier.show("Focus boss: " + (TargetManager.targetLocked ? "Bật" : "Tắt"), constants[3]);
            return constants[5] != 0;
        }
        if (cmd.equals("akb")) {
            if (AutoCombat.autoMoveEnabled) {
                AutoCombat.autoMoveEnabled = constants[3] != 0;
            } else {
                AutoCombat.autoMoveEnabled = constants[5] != 0;
            }
            GameState2.notifier.show("Tấn công boss có HP dưới " + LevelInfo.formatFraction((long) bossHpLimit)
                    + ": " + (AutoCombat.autoMoveEnabled ? "Bật" : "Tắt"), constants[3]);
            return constants[5] != 0;
        }
        if (cmd.equals("buy")) {
            if (DelayedSender.running) {
                DelayedSender.running = constants[3] != 0;
            } else {
                DelayedSender.running = constants[5] != 0;
            }
            Thread t = new Thread(new DelayedSender());
            t.start();
            GameState2.notifier.show("Auto mua item có ID " + buyItemId + ": "
                    + (DelayedSender.running ? "Bật" : "Tắt"), constants[3]);
            return constants[5] != 0;
        }
        if (cmd.equals("ant")) {
            if (IntrinsicOpener.running) {
                IntrinsicOpener.running = constants[3] != 0;
            } else {
                IntrinsicOpener.running = constants[5] != 0;
            }
            Thread t = new Thread(new IntrinsicOpener());
            t.start();
            GameState2.notifier.show("Auto mở nội tại: " + (IntrinsicOpener.running ? "Bật" : "Tắt"), constants[3]);
            return constants[5] != 0;
        }
        if (cmd.equals("vdh")) {
            int flag = (crossTerrain ? constants[3] : constants[5]);
            crossTerrain = (flag & 1) != 0;
            ClientSettings.saveInt("VuotDiaHinh", flag != 0 ? constants[5] : constants[3]);
            GameState2.notifier.show("Vượt địa hình: " + (crossTerrain ? "Bật" : "Tắt"), constants[3]);
            return constants[5] != 0;
        }
        if (cmd.equals("anhat")) {
            if (TargetSelector.attackPending) {
                TargetSelector.attackPending = constants[3] != 0;
            } else {
                TargetSelector.attackPending = constants[5] != 0;
            }
            GameState2.notifier.show("Auto nhặt: " + (TargetSelector.attackPending ? "Bật" : "Tắt"), constants[3]);
            return constants[5] != 0;
        }
        if (cmd.equals("annguoi")) {
            int flag = (EntityCleaner.removeChar ? constants[3] : constants[5]);
            EntityCleaner.removeChar = (flag & 1) != 0;
            ClientSettings.saveInt("RemoveChar", flag != 0 ? constants[5] : constants[3]);
            GameState2.notifier.show("Ẩn người: " + (EntityCleaner.removeChar ? "Bật" : "Tắt"), constants[3]);
            return constants[5] != 0;
        }
        if (cmd.equals("anquai")) {
            if (!AutoFarmer.enabled) {
                int flag = (EntityCleaner.removeMob ? constants[3] : constants[5]);
                EntityCleaner.removeMob = (flag & 1) != 0;
                ClientSettings.saveInt("RemoveMob", flag != 0 ? constants[5] : constants[3]);
                GameState2.notifier.show("Ẩn quái: " + (EntityCleaner.removeMob ? "Bật" : "Tắt"), constants[3]);
            } else {
                GameState2.notifier.show("Ẩn quái đã tắt đã đang bật tàn sát", constants[3]);
            }
            return constants[5] != 0;
        }
        if (cmd.equals("anitem")) {
            int flag = (EntityCleaner.removeItem ? constants[3] : constants[5]);
            EntityCleaner.removeItem = (flag & 1) != 0;
            ClientSettings.saveInt("RemoveItem", flag != 0 ? constants[5] : constants[3]);
            GameState2.notifier.show("Ẩn item: " + (EntityCleaner.removeItem ? "Bật" : "Tắt"), constants[3]);
            return constants[5] != 0;
        }
        if (cmd.equals("gb")) {
            if (AutoPlayer.moveBlocked) {
                AutoPlayer.moveBlocked = constants[3] != 0;
            } else {
                AutoPlayer.moveBlocked = constants[5] != 0;
            }
            GameState2.notifier.show("Goback: " + (AutoPlayer.moveBlocked ? "Bật" : "Tắt"), constants[3]);
            return constants[5] != 0;
        }
        if (cmd.equals("locdo")) {
            if (AutoActionThread.running) {
                AutoActionThread.running = constants[3] != 0;
            } else {
                AutoActionThread.running = constants[5] != 0;
            }
            GameState2.notifier.show("Lọc đồ: " + (AutoActionThread.running ? "Bật" : "Tắt"), constants[3]);
            return constants[5] != 0;
        }
        if (cmd.equals("bando")) {
            if (AutoPlayer.autoSell) {
                AutoPlayer.autoSell = constants[3] != 0;
            } else {
                AutoPlayer.autoSell = constants[5] != 0;
            }
            GameState2.notifier.show("Bán đồ: " + (AutoPlayer.autoSell ? "Bật" : "Tắt"), constants[3]);
            return constants[5] != 0;
        }
        if (cmd.equals("vutdo")) {
            if (AutoPlayer.autoDrop) {
                AutoPlayer.autoDrop = constants[3] != 0;
            } else {
                AutoPlayer.autoDrop = constants[5] != 0;
            }
            GameState2.notifier.show("Vứt đồ: " + (AutoPlayer.autoDrop ? "Bật" : "Tắt"), constants[3]);
            return constants[5] != 0;
        }
        if (cmd.equals("dt")) {
            int mapId = unnamed.GameState.mapId;
            if (mapId == constants[47]) {
                if (AutoCamp.running) {
                    AutoCamp.running = constants[3] != 0;
                } else {
                    AutoCamp.running = constants[5] != 0;
                }
                Thread t = new Thread(new AutoCamp());
                t.start();
                GameState2.notifier.show("Auto doanh trại: " + (AutoCamp.running ? "Bật" : "Tắt"), constants[3]);
            } else {
                GameState2.notifier.show("Bạn phải đứng ở Rừng Bamboo", constants[3]);
            }
            return constants[5] != 0;
        }
        if (cmd.equals("bdkb")) {
            if (TreasureMapSender.actionCode == constants[1]) {
                GameState2.notifier.show("Bạn phải mở bản đồ 1 lần để lưu thông tin", constants[3]);
            } else if (unnamed.GameState.mapId == constants[13]) {
                if (TreasureMapSender.running) {
                    TreasureMapSender.running = constants[3] != 0;
                } else {
                    TreasureMapSender.running = constants[5] != 0;
                }
                Thread t = new Thread(new TreasureMapSender());
                t.start();
                GameState2.notifier.show("Auto bản đồ kho báu: " + (TreasureMapSender.running ? "Bật" : "Tắt"), constants[3]);
            } else {
                GameState2.notifier.show("Bạn phải đứng ở Đảo Kamê", constants[3]);
            }
            return constants[5] != 0;
        }
        if (cmd.equals("ats")) {
            if (AutoSkillThread.running) {
                AutoSkillThread.running = constants[3] != 0;
            } else {
                AutoSkillThread.running = constants[5] != 0;
            }
            Thread t = new Thread(new AutoSkillThread());
            t.start();
            GameState2.notifier.show("Auto " + GameState2.skills[AutoSkillThread.index].name + ": "
                    + (AutoSkillThread.running ? "Bật" : "Tắt"), constants[3]);
            return constants[5] != 0;
        }
        if (cmd.equals("hs")) {
            if (Actor2.getPlayer().mode2 == constants[5]) {
                if (Heartbeat.running) {
                    Heartbeat.running = constants[3] != 0;
                } else {
                    Heartbeat.running = constants[5] != 0;
                }
                Thread t = new Thread(new Heartbeat());
                t.start();
                GameState2.notifier.show("Auto HS namek: " + (Heartbeat.running ? "Bật" : "Tắt"), constants[3]);
            } else {
                GameState2.notifier.show("Bạn không phải Namek", constants[3]);
            }
            return constants[5] != 0;
        }
        if (cmd.equals("cnn")) {
            if (MonsterHunter.running) {
                MonsterHunter.running = constants[3] != 0;
            } else {
                MonsterHunter.running = constants[5] != 0;
            }
            Thread t = new Thread(new MonsterHunter());
            t.start();
            GameState2.notifier.show("Chỉ nhặt ngọc: " + (MonsterHunter.running ? "Bật" : "Tắt"), constants[3]);
            return constants[5] != 0;
        }
        if (cmd.equals("gsm")) {
            if (TargetWatcher.running) {
                TargetWatcher.running = constants[3] != 0;
            } else {
                TargetWatcher.running = constants[5] != 0;
            }
            Thread t = new Thread(new TargetWatcher());
            t.start();
            GameState2.notifier.show("Auto giảm sức mạnh: " + (TargetWatcher.running ? "Bật" : "Tắt"), constants[3]);
            return constants[5] != 0;
        }
        if (cmd.equals("antk")) {
            if (hideAccount) {
                hideAccount = constants[3] != 0;
            } else {
                hideAccount = constants[5] != 0;
            }
            GameState2.notifier.show("Ẩn tài khoản: " + (hideAccount ? "Bật" : "Tắt"), constants[3]);
            return constants[5] != 0;
        }
        if (cmd.equals("out")) {
            RecoveryHandler.recover();
            if (NetStatus.connected) {
                GameState.loginScreen.showLogin();
            } else {
                GameState.loginScreen.showMenu();
            }
            return constants[5] != 0;
        }
        if (cmd.equals("cskb")) {
            if (AutoPlayer.findItemById((short) constants[80]) != null) {
                if (autoOpenCapsule) {
                    autoOpenCapsule = constants[3] != 0;
                } else {
                    autoOpenCapsule = constants[5] != 0;
                }
                GameState2.notifier.show("Auto mở capsule kì bí: " + (autoOpenCapsule ? "Bật" : "Tắt"), constants[3]);
            } else {
                GameState2.notifier.show("Đã hết Capsule kì bí", constants[3]);
            }
            return constants[5] != 0;
        }

        // anything else may be a "skill<n>" command
        if (handleSkillCommand(cmd)) {
            return constants[5] != 0;
        }
        return constants[3] != 0;
    }

    public static boolean drawBackground(ScaledGraphics g) {
        int color = backgroundColor;
        if (color != constants[1]) {
            g.setDrawColor(color);
            g.fillScaledRect(constants[3], constants[3], GameState.screenWidth, GameState.screenHeight);
            return constants[5] != 0;
        }
        return constants[3] != 0;
    }

    public static void loadSettings() {
        try {
            String s1 = ClientSettings.readString("SpeedChar");
            String s2 = ClientSettings.readString("SpeedGame");
            String s3 = ClientSettings.readString("ColorBG");
            String s4 = ClientSettings.readString("PercentUsePean");
            if (s1 != null) charSpeed = Integer.parseInt(s1);
            if (s2 != null) gameSpeed = Long.parseLong(s2);
            if (s3 != null) backgroundColor = Integer.parseInt(s3);
            if (s4 != null) AutoFarmer.beanUsePercent = Integer.parseInt(s4);
        } catch (Exception e) {}
    }

    public static boolean isInCombat() {
        if (Actor2.getPlayer().state != constants[28] && Actor2.getPlayer().hp > 0) {
            return constants[3] != 0;
        }
        return constants[5] != 0;
    }

    public static AutoBot getInstance() {
        if (instance == null) {
            instance = new AutoBot();
            new Thread(instance).start();
        }
        return instance;
    }

    public static void updateAutomation() {
        Actor2 plr = Actor2.getPlayer();
        plr.pathStep = charSpeed;
        TargetManager.validateTarget();
        if (AutoPlayer.autoFury && !Timers.isActive(constants[82]) && GameState.tick % constants[83] == 0) {
            int idx = AutoPlayer.findItemSlot((short) constants[84]);
            if (idx != constants[1]) {
                AutoPlayer.useItem(idx);
            } else {
                AutoPlayer.autoFury = constants[3] != 0;
                GameState2.notifier.show("Đã hết Cuồng nộ", constants[3]);
            }
        }
        if (AutoPlayer.autoHpBoost && !Timers.isActive(constants[85]) && GameState.tick % constants[83] == 0) {
            int idx = AutoPlayer.findItemSlot((short) constants[86]);
            if (idx != constants[1]) {
                AutoPlayer.useItem(idx);
            } else {
                AutoPlayer.autoHpBoost = constants[3] != 0;
                GameState2.notifier.show("Đã hết Bổ huyết", constants[3]);
            }
        }
        if (AutoPlayer.autoKiBoost && !Timers.isActive(constants[87]) && GameState.tick % constants[83] == 0) {
            int idx = AutoPlayer.findItemSlot((short) constants[88]);
            if (idx != constants[1]) {
                AutoPlayer.useItem(idx);
            } else {
                AutoPlayer.autoKiBoost = constants[3] != 0;
                GameState2.notifier.show("Đã hết Bổ khí", constants[3]);
            }
        }
        if (AutoPlayer.autoArmor && !Timers.isActive(constants[89]) && GameState.tick % constants[83] == 0) {
            int idx = AutoPlayer.findItemSlot((short) constants[90]);
            if (idx != constants[1]) {
                AutoPlayer.useItem(idx);
            } else {
                AutoPlayer.autoArmor = constants[3] != 0;
                GameState2.notifier.show("Đã hết Giáp xên", constants[3]);
            }
        }
        if (AutoPlayer.autoStealth && !Timers.isActive(constants[91]) && GameState.tick % constants[83] == 0) {
            int idx = AutoPlayer.findItemSlot((short) constants[92]);
            if (idx != constants[1]) {
                AutoPlayer.useItem(idx);
            } else {
                AutoPlayer.autoStealth = constants[3] != 0;
                GameState2.notifier.show("Đã hết Ẩn danh", constants[3]);
            }
        }
        if (AutoPlayer.autoMask && !Timers.isActive(constants[93]) && GameState.tick % constants[83] == 0) {
            int idx = AutoPlayer.findItemSlot((short) constants[94]);
            if (idx != constants[1]) {
                AutoPlayer.useItem(idx);
            } else {
                AutoPlayer.autoMask = constants[3] != 0;
                GameState2.notifier.show("Đã hết Khẩu trang", constants[3]);
            }
        }
        if (AutoPlayer.autoRadar && !Timers.isActive(constants[95]) && GameState.tick % constants[83] == 0) {
            int idx = AutoPlayer.findItemSlot((short) constants[96]);
            if (idx != constants[1]) {
                AutoPlayer.useItem(idx);
            } else {
                AutoPlayer.autoRadar = constants[3] != 0;
                GameState2.notifier.show("Đã hết Máy dò", constants[3]);
            }
        }
        if (AutoPlayer.autoPudding && !Timers.isActive(constants[97]) && GameState.tick % constants[83] == 0) {
            int idx = AutoPlayer.findItemSlot((short) constants[98]);
            if (idx != constants[1]) {
                AutoPlayer.useItem(idx);
            } else {
                AutoPlayer.autoPudding = constants[3] != 0;
                GameState2.notifier.show("Đã hết Bánh pudding", constants[3]);
            }
        }
        if (AutoPlayer.autoSausage && !Timers.isActive(constants[99]) && GameState.tick % constants[83] == 0) {
            int idx = AutoPlayer.findItemSlot((short) constants[100]);
            if (idx != constants[1]) {
                AutoPlayer.useItem(idx);
            } else {
                AutoPlayer.autoSausage = constants[3] != 0;
                GameState2.notifier.show("Đã hết Xúc xích", constants[3]);
            }
        }
        if (AutoPlayer.autoIceCream && !Timers.isActive(constants[101]) && GameState.tick % constants[83] == 0) {
            int idx = AutoPlayer.findItemSlot((short) constants[102]);
            if (idx != constants[1]) {
                AutoPlayer.useItem(idx);
            } else {
                AutoPlayer.autoIceCream = constants[3] != 0;
                GameState2.notifier.show("Đã hết Kem dâu", constants[3]);
            }
        }
        if (AutoPlayer.autoNoodle && !Timers.isActive(constants[103]) && GameState.tick % constants[83] == 0) {
            int idx = AutoPlayer.findItemSlot((short) constants[104]);
            if (idx != constants[1]) {
                AutoPlayer.useItem(idx);
            } else {
                AutoPlayer.autoNoodle = constants[3] != 0;
                GameState2.notifier.show("Đã hết Mì ly", constants[3]);
            }
        }
        if (AutoPlayer.autoSushi && !Timers.isActive(constants[105]) && GameState.tick % constants[83] == 0) {
            int idx = AutoPlayer.findItemSlot((short) constants[106]);
            if (idx != constants[1]) {
                AutoPlayer.useItem(idx);
            } else {
                AutoPlayer.autoSushi = constants[3] != 0;
                GameState2.notifier.show("Đã hết Sushi", constants[3]);
            }
        }
        if (!AutoPlayer.inMapTransfer && !AutoPlayer.returning && !AutoActionThread.filtering) {
            if (TargetSelector.attackPending && !MonsterHunter.running && !isInCombat() && GameState.tick % constants[20] == 0) {
                TargetSelector.collectTargets();
            }
            if (AutoFarmer.enabled && !AutoPlayer.returning && unnamed.GameState.mapId == Actor2.getPlayer().mode2 + constants[36]
                    && Actor2.getPlayer().state == constants[11]) {
                AutoPlayer.initWayMaps();
                AutoPlayer.tryMoveToMap(AutoPlayer.returnMapId);
                AutoPlayer.farmReturn = constants[5] != 0;
                AutoPlayer.returning = constants[5] != 0;
            }
        }
        if (AutoFarmer.enabled && !AutoPlayer.inMapTransfer && !AutoPlayer.returning && !AutoActionThread.filtering) {
            AutoFarmer.runAutomation();
        }
        if ((AutoPlayer.moveBlocked || AutoPlayer.farmReturn) && AutoPlayer.canAct() && GameState.tick % constants[51] == 0) {
            if (Actor2.getPlayer().state == constants[28] && System.currentTimeMillis() - AutoPlayer.lastReturnTime > 5000L) {
                if (!AutoPlayer.returning) {
                    AutoPlayer.returnMapId = unnamed.GameState.mapId;
                    AutoPlayer.returnZoneId = unnamed.GameState.currentZone;
                    AutoPlayer.initWayMaps();
                }
                AutoPlayer.returning = constants[5] != 0;
                ActionSender.getInstance().returnHome();
                AutoPlayer.lastReturnTime = System.currentTimeMillis();
            }
            if (!AutoPlayer.inMapTransfer && AutoPlayer.returning && unnamed.GameState.mapId == Actor2.getPlayer().mode2 + constants[36]
                    && System.currentTimeMillis() - AutoPlayer.lastHomeRequestTime > 5000L) {
                ActionSender.getInstance().requestMapChange(constants[1]);
                AutoPlayer.lastHomeRequestTime = System.currentTimeMillis();
            }
            if (!AutoPlayer.inMapTransfer && AutoPlayer.returning
                    && unnamed.GameState.mapId == Actor2.getPlayer().mode2 + constants[36]) {
                AutoPlayer.tryMoveToMap(AutoPlayer.returnMapId);
            }
            if (AutoPlayer.returning && !isInCombat() && unnamed.GameState.mapId == AutoPlayer.returnMapId
                    && System.currentTimeMillis() - AutoPlayer.lastZoneChangeTime > 1000L) {
                if (unnamed.GameState.currentZone != AutoPlayer.returnZoneId) {
                    ActionSender.getInstance().changeZone(AutoPlayer.returnZoneId);
                    AutoPlayer.lastZoneChangeTime = System.currentTimeMillis();
                } else {
                    AutoPlayer.returning = constants[3] != 0;
                    if (AutoPlayer.farmReturn) {
                        AutoPlayer.farmReturn = constants[3] != 0;
                    }
                }
            }
        }
        if (AutoActionThread.running && !AutoPlayer.returning && GameState.tick % constants[62] == 0) {
            Unit items = Actor2.getPlayer().bodyParts[constants[31]];
            if (!AutoActionThread.filtering && items != null) {
                AutoActionThread.filtering = constants[5] != 0;
                AutoPlayer.initWayMaps();
                AutoPlayer.returnZoneId = unnamed.GameState.currentZone;
                AutoPlayer.returnMapId = unnamed.GameState.mapId;
                AutoPlayer.tryMoveToMap(Actor2.getPlayer().mode2 * constants[17]);
            }
            if (AutoActionThread.filtering && unnamed.GameState.mapId == Actor2.getPlayer().mode2 * constants[17]) {
                for (int i = constants[3]; i < GameState2.npcs.size(); i++) {
                    Npc n = (Npc) GameState2.npcs.elementAt(i);
                    if (Math.abs(Actor2.getPlayer().posX - n.posX) > constants[42]
                            && n.npcDef.count == Actor2.getPlayer().mode2 + constants[17]) {
                        AutoPlayer.walkTo(n.posX, Actor2.getPlayer().posY);
                        AutoActionThread.lastActionTime = System.currentTimeMillis();
                        break;
                    }
                }
            }
            if (AutoActionThread.lastActionTime != 0L && System.currentTimeMillis() - AutoActionThread.lastActionTime > 2000L) {
                AutoActionThread.lastActionTime = 0L;
                Thread t = new Thread(new AutoActionThread());
                t.start();
            }
            if (AutoActionThread.finished && unnamed.GameState.mapId == AutoPlayer.returnMapId
                    && System.currentTimeMillis() - AutoPlayer.lastZoneChangeTime > 1000L) {
                if (unnamed.GameState.currentZone != AutoPlayer.returnZoneId) {
                    ActionSender.getInstance().changeZone(AutoPlayer.returnZoneId);
                    AutoPlayer.lastZoneChangeTime = System.currentTimeMillis();
                } else {
                    AutoActionThread.filtering = constants[3] != 0;
                    AutoActionThread.finished = constants[3] != 0;
                }
            }
        }
        if (crossTerrain) {
            if (Actor2.getPlayer().state == constants[7] || Actor2.getPlayer().state == constants[11]
                    || Actor2.getPlayer().state == constants[20]) {
                int x = Actor2.getPlayer().posX + Actor2.getPlayer().facing * constants[42];
                if (unnamed.GameState.tileFlags(Actor2.getPlayer().posX, Actor2.getPlayer().posY - constants[42]) == 0
                        && unnamed.GameState.tileFlags(x, Actor2.getPlayer().posY - constants[42]) > 0
                        && unnamed.GameState.tileFlags(x, Actor2.getPlayer().posY - constants[42]) < constants[28]) {
                    int y = constants[3];
                    for (int j = constants[15]; j < unnamed.GameState.rows; j++) {
                        if (unnamed.GameState.getTile(x / unnamed.GameState.tileSize, j) != 0) {
                            y = j;
                            break;
                        }
                    }
                    Actor2.getPlayer().posX = x;
                    Actor2.getPlayer().posY = y * unnamed.GameState.tileSize;
                    ActionSender.getInstance().sendMove();
                }
            }
        }
        if (Actor2.getPlayer().hasPet && GameState.tick % constants[35] == 0) {
            ActionSender.getInstance().sendStatusRequest();
        }
        if (GameState.tick % constants[35] == 0) {
            ActionSender.getInstance().sendKeepAlive();
        }
        if (AutoCombat.autoAttackEnabled) {
            AutoCombat.autoAttack();
        }
        if (TargetManager.targetLocked) {
            TargetManager.acquireTarget();
        }
        if (AutoCombat.autoMoveEnabled) {
            AutoCombat.autoMoveToTarget();
        }
        if (EntityCleaner.removeChar) {
            EntityCleaner.removeInvalidActors();
        }
        if (EntityCleaner.removeMob) {
            EntityCleaner.clearEffectQueue();
        }
        if (EntityCleaner.removeItem) {
            EntityCleaner.clearRemoveQueue();
        }
        if (AutoPlayer.autoMoveUpDown) {
            try {
                if (!isInCombat() && System.currentTimeMillis() - AutoPlayer.lastMoveTime > 1000L) {
                    if (Math.abs(Actor2.getPlayer().posY - Actor2.getPlayer().pixelY) > constants[35]) {
                        Actor2 a2 = Actor2.getPlayer();
                        a2.posY += constants[62];
                        ActionSender.getInstance().sendMove();
                        AutoPlayer.lastMoveTime = System.currentTimeMillis();
                    } else {
                        Actor2 a2 = Actor2.getPlayer();
                        a2.posY -= constants[62];
                        ActionSender.getInstance().sendMove();
                        AutoPlayer.lastMoveTime = System.currentTimeMillis();
                    }
                }
            } catch (Exception e) {}
        }
        if (AutoPlayer.autoRequest) {
            try {
                if (System.currentTimeMillis() - AutoPlayer.lastRequestTime > 301000L) {
                    ActionSender.getInstance().sendChannelChat(constants[5], null, constants[1]);
                    AutoPlayer.lastRequestTime = System.currentTimeMillis();
                }
            } catch (Exception e) {}
        }
        if (AutoPlayer.autoGiveBeans && GameState.tick % constants[35] == 0) {
            AutoPlayer.giveBeanToRequest();
        }
        if (AutoPlayer.autoHarvest) {
            AutoPlayer.autoUseItems();
        }
        if (autoBuffStats
                && (Actor2.getPlayer().hp <= minHp || Actor2.getPlayer().mp <= minEnergy)
                && Actor2.getPlayer().hp > 0
                && GameState.tick % constants[35] == 0) {
            GameState2.getInstance().usePotion();
        }
        if (autoBuffPet
                && (Actor2.getPet().hp <= minPetHp || Actor2.getPet().mp <= minPetEnergy
                || Actor2.getPet().stamina * constants[83] / Actor2.getPlayer().maxStamina <= minPetPercent)
                && Actor2.getPet().hp > 0
                && GameState.tick % constants[35] == 0) {
            GameState2.getInstance().usePotion();
        }
        if (autoRevive && Actor2.getPlayer().hp <= 0
                && Actor2.getPlayer().gems > 0
                && GameState.tick % constants[35] == 0) {
            ActionSender.getInstance().reviveWithGem();
        }
        if (AutoSkillThread.running
                && !Actor2.inputLocked
                && Actor2.getPlayer().armorItem != GameState2.skills[constants[3]]
                && GameState.tick % constants[77] == 0) {
            GameState2.getInstance().castSkill(GameState2.skills[constants[3]], constants[5] != 0);
        }
        if (TargetWatcher.running && Actor2.getPlayer().hp <= 0
                && GameState.tick % constants[77] == 0) {
            ActionSender.getInstance().returnHome();
        }
    }
}
