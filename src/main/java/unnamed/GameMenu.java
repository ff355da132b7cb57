package unnamed;

/**
 * Builds the nested menus and reacts to their choices. Every Action is created with this object as
 * its callback and an event id that comes back to handleEvent, so each id must stay unique and
 * match a case below.
 */
public final class GameMenu implements EventCallback {
    private static GameMenu instance;

    /**
     * Only events 7, 29 and 64 read data, as a String, an Actor2 and an Integer set by the entries
     * that send them. Any other event ignores it, and an unknown id does nothing.
     */
    public final void handleEvent(int event, Object data) {
        switch (event) {
            case 1:
                main.GameState.combineScreen.switchTab();
                main.GameState.combineScreen.resetState();
                break;
            case 2:
                int i2 = AutoPlayer.findItemSlot((short) 193);
                int i3 = AutoPlayer.findItemSlot((short) 194);
                // The first item id is preferred; the second is used only when the first is not in
                // any slot. findItemSlot gives -1 when the item is absent.
                if (i2 != -1) {
                    ActionSender.getInstance().useItem((byte) 0, (byte) 1, (byte) i2, (short) -1);
                    break;
                } else if (i3 != -1) {
                    ActionSender.getInstance().useItem((byte) 0, (byte) 1, (byte) i3, (short) -1);
                    break;
                } else {
                    GameState2.notifier.show("Không có Capsule", 0);
                    break;
                }
            case 3:
                // The first item id is preferred over the second, as in case 2.
                int i4 = AutoPlayer.findItemSlot((short) 454);
                int i5 = AutoPlayer.findItemSlot((short) 921);
                if (i4 != -1) {
                    ActionSender.getInstance().useItem((byte) 0, (byte) 1, (byte) i4, (short) -1);
                    break;
                } else if (i5 != -1) {
                    ActionSender.getInstance().useItem((byte) 0, (byte) 1, (byte) i5, (short) -1);
                    break;
                } else {
                    GameState2.notifier.show("Không có Bông tai", 0);
                    break;
                }
            case 4:
                ActionSender.getInstance().openZoneList();
                main.GameState.combineScreen.enterState2();
                main.GameState.combineScreen.resetState();
                break;
            case 5:
                ItemList itemList = new ItemList("vMenu");
                // Which entry appears depends on the current state: id 6 opens the mob menu to
                // turn it on, id 8 turns it off.
                if (!AutoFarmer.enabled) {
                    itemList.addElement(new Action("Tàn Sát", this, 6, null));
                } else {
                    itemList.addElement(new Action("Tàn Sát\nTắt", this, 8, null));
                }
                itemList.addElement(new Action("Dùng Skill\nĐang Trỏ\n" + (AutoFarmer.selectSkill ? "Bật" : "Tắt"), this, 9, null));
                itemList.addElement(new Action("Chuyển\nLại Khu\n" + (AutoFarmer.changeZone ? "Bật" : "Tắt"), this, 10, null));
                itemList.addElement(new Action("Buff Đậu\nKhi HP, KI\nDưới " + AutoFarmer.beanUsePercent + "%", this, 11, null));
                itemList.addElement(new Action("Vượt\nĐịa Hình\n" + (AutoBot.crossTerrain ? "Bật" : "Tắt"), this, 12, null));
                main.GameState.menu.open(itemList);
                break;
            case 6:
                // Auto kill cannot be turned on while monsters are hidden. Only a message is shown
                // and the mob menu stays closed.
                if (!EntityCleaner.removeMob) {
                    showMobMenu();
                    break;
                } else {
                    GameState2.notifier.show("Tàn sát đã tắt do đang bật ẩn quái", 0);
                    break;
                }
            case 7:
                // data is the name String set by the entries in showMobMenu.
                AutoFarmer.targetName = (String) data;
                AutoFarmer.enabled = true;
                GameState2.notifier.show("Tàn sát: Bật", 0);
                break;
            case 8:
                AutoFarmer.enabled = false;
                GameState2.notifier.show("Tàn sát: Tắt", 0);
                break;
            case 9:
                int i6 = AutoFarmer.selectSkill ? 0 : 1;
                // The new value is computed once as 0 or 1, and both the flag and the stored
                // setting come from it, so memory and storage always agree. If selectSkill was
                // true, i6 is 0, the flag becomes false and 0 is saved. Cases 10, 16 to 19 and 25
                // to 27 repeat this pattern with their own keys.
                AutoFarmer.selectSkill = (i6 & 1) != 0;
                ClientSettings.saveInt("SelectSkill", i6 != 0 ? 1 : 0);
                GameState2.notifier.show("Dùng skill đang trỏ: " + (AutoFarmer.selectSkill ? "Bật" : "Tắt"), 0);
                break;
            case 10:
                int i7 = AutoFarmer.changeZone ? 0 : 1;
                AutoFarmer.changeZone = (i7 & 1) != 0;
                ClientSettings.saveInt("ChangeZone", i7 != 0 ? 1 : 0);
                GameState2.notifier.show("Chuyển lại khu sau 1 phút: " + (AutoFarmer.changeZone ? "Bật" : "Tắt"), 0);
                break;
            case 11:
                // Only the prompt starts here; the entered value is handled by SpeedCommands.
                SpeedCommands.beginInput(SpeedCommands.buffLabel, "Nhập %HP, %KI");
                break;
            case 12:
                // The instance call is made only for its side effect; the result is not used. The
                // same holds for the other handleCommand cases.
                AutoBot.getInstance();
                AutoBot.handleCommand("vdh");
                break;
            case 13:
                // The chest panel opens before the map check, so away from home the message
                // appears while the panel is still open.
                main.GameState.combineScreen.openMenu2();
                main.GameState.combineScreen.resetState();
                // The chest can only be used on the player's own home map
                if (GameState.mapId != Actor2.getPlayer().mode2 + 21) {
                    GameState2.notifier.show("Bạn không thể cất hoặc lấy vật phẩm tại đây", 0);
                    break;
                }
                break;
            case 14:
                ItemList itemList2 = new ItemList("vMenu");
                itemList2.addElement(new Action("Hiển Thị", this, 15, null));
                itemList2.addElement(new Action("Ẩn/Hiện", this, 20, null));
                itemList2.addElement(new Action("Xóa\nHiệu Ứng", this, 24, null));
                itemList2.addElement(new Action("Cộng\nTiềm Năng", this, 63, null));
                // The entry offered depends on whether a target exists: 28 picks one from the map
                // list, 30 clears it.
                if (TargetManager.target == null) {
                    itemList2.addElement(new Action("Khoá\nMục Tiêu", this, 28, null));
                } else {
                    itemList2.addElement(new Action("Huỷ Khoá\nMục Tiêu", this, 30, null));
                }
                itemList2.addElement(new Action("Tùy Chỉnh", this, 31, null));
                main.GameState.menu.open(itemList2);
                break;
            case 15:
                ItemList itemList3 = new ItemList("vMenu");
                itemList3.addElement(new Action("Thông Báo\nBoss: " + (NotifySettings.showBoss ? "Bật" : "Tắt"), this, 16, null));
                itemList3.addElement(new Action("Người &\nTrong Map\n" + (NotifySettings.showPlayers ? "Bật" : "Tắt"), this, 17, null));
                itemList3.addElement(new Action("Thông Tin\nSư Phụ\n" + (NotifySettings.showPartner ? "Bật" : "Tắt"), this, 18, null));
                itemList3.addElement(new Action("Thông Tin\nĐệ Tử\n" + (NotifySettings.showPet ? "Bật" : "Tắt"), this, 19, null));
                main.GameState.menu.open(itemList3);
                break;
            case 16:
                int i8 = NotifySettings.showBoss ? 0 : 1;
                NotifySettings.showBoss = (i8 & 1) != 0;
                ClientSettings.saveInt("PaintBoss", i8 != 0 ? 1 : 0);
                GameState2.notifier.show("Thông báo boss: " + (NotifySettings.showBoss ? "Bật" : "Tắt"), 0);
                break;
            case 17:
                int i9 = NotifySettings.showPlayers ? 0 : 1;
                NotifySettings.showPlayers = (i9 & 1) != 0;
                ClientSettings.saveInt("PaintChar", i9 != 0 ? 1 : 0);
                GameState2.notifier.show("Người và boss trong map: " + (NotifySettings.showPlayers ? "Bật" : "Tắt"), 0);
                break;
            case 18:
                int i10 = NotifySettings.showPartner ? 0 : 1;
                NotifySettings.showPartner = (i10 & 1) != 0;
                ClientSettings.saveInt("InfoChar", i10 != 0 ? 1 : 0);
                GameState2.notifier.show("Thông tin sư phụ: " + (NotifySettings.showPartner ? "Bật" : "Tắt"), 0);
                break;
            case 19:
                int i11 = NotifySettings.showPet ? 0 : 1;
                NotifySettings.showPet = (i11 & 1) != 0;
                ClientSettings.saveInt("InfoPet", i11 != 0 ? 1 : 0);
                GameState2.notifier.show("Thông tin đệ tử: " + (NotifySettings.showPet ? "Bật" : "Tắt"), 0);
                break;
            case 20:
                ItemList itemList4 = new ItemList("vMenu");
                itemList4.addElement(new Action("Ẩn Người\n" + (EntityCleaner.removeChar ? "Bật" : "Tắt"), this, 21, null));
                itemList4.addElement(new Action("Ẩn Quái\n" + (EntityCleaner.removeMob ? "Bật" : "Tắt"), this, 22, null));
                itemList4.addElement(new Action("Ẩn Item\n" + (EntityCleaner.removeItem ? "Bật" : "Tắt"), this, 23, null));
                main.GameState.menu.open(itemList4);
                break;
            case 21:
                AutoBot.getInstance();
                AutoBot.handleCommand("annguoi");
                break;
            case 22:
                AutoBot.getInstance();
                AutoBot.handleCommand("anquai");
                break;
            case 23:
                AutoBot.getInstance();
                AutoBot.handleCommand("anitem");
                break;
            case 24:
                ItemList itemList5 = new ItemList("vMenu");
                itemList5.addElement(new Action("Hào Quang\n" + (EntityCleaner.superEffect ? "Bật" : "Tắt"), this, 25, null));
                itemList5.addElement(new Action("Bom\n& QCKK\n" + (EntityCleaner.bombQuick ? "Bật" : "Tắt"), this, 26, null));
                itemList5.addElement(new Action("Hợp Thể\n" + (EntityCleaner.fusion ? "Bật" : "Tắt"), this, 27, null));
                main.GameState.menu.open(itemList5);
                break;
            case 25:
                int i12 = EntityCleaner.superEffect ? 0 : 1;
                EntityCleaner.superEffect = (i12 & 1) != 0;
                ClientSettings.saveInt("SuperEff", i12 != 0 ? 1 : 0);
                GameState2.notifier.show("Xóa hào quang: " + (EntityCleaner.superEffect ? "Bật" : "Tắt"), 0);
                break;
            case 26:
                int i13 = EntityCleaner.bombQuick ? 0 : 1;
                EntityCleaner.bombQuick = (i13 & 1) != 0;
                ClientSettings.saveInt("BombQCKK", i13 != 0 ? 1 : 0);
                GameState2.notifier.show("Xóa hiệu ứng bom và qckk: " + (EntityCleaner.bombQuick ? "Bật" : "Tắt"), 0);
                break;
            case 27:
                int i14 = EntityCleaner.fusion ? 0 : 1;
                EntityCleaner.fusion = (i14 & 1) != 0;
                ClientSettings.saveInt("Fusion", i14 != 0 ? 1 : 0);
                GameState2.notifier.show("Xóa hiệu ứng hợp thể: " + (EntityCleaner.fusion ? "Bật" : "Tắt"), 0);
                break;
            case 28:
                showCharMenu();
                break;
            case 29:
                TargetManager.target = (Actor2) data;
                // The lock message is shown only when targetLocked was already set, and that flag
                // is cleared here. The target itself is replaced in every case.
                if (TargetManager.targetLocked) {
                    TargetManager.targetLocked = false;
                    GameState2.notifier.show("Đã khoá mục tiêu " + TargetManager.target, 0);
                    break;
                }
                break;
            case 30:
                TargetManager.target = null;
                GameState2.notifier.show("Đã huỷ khoá mục tiêu", 0);
                break;
            case 31:
                ItemList itemList6 = new ItemList("vMenu");
                itemList6.addElement(new Action("Màu Nền\nBackground\n" + AutoBot.backgroundColor, this, 32, null));
                itemList6.addElement(new Action("Tốc Độ\nChạy: " + AutoBot.charSpeed, this, 33, null));
                // The label shows 100 minus gameSpeed, so a stored 30 reads as 70. Input for case
                // 34 is asked for in the range 0 to 100.
                itemList6.addElement(new Action("Tốc Độ\nGame: " + (100L - AutoBot.gameSpeed), this, 34, null));
                main.GameState.menu.open(itemList6);
                break;
            case 32:
                SpeedCommands.beginInput(SpeedCommands.bgColorLabel, "Nhập mã màu rgb");
                break;
            case 33:
                SpeedCommands.beginInput(SpeedCommands.runSpeedLabel, "Nhập tốc chạy (0 - 100)");
                break;
            case 34:
                SpeedCommands.beginInput(SpeedCommands.gameSpeedLabel, "Nhập tốc game (0 - 100)");
                break;
            case 35:
                ItemList itemList7 = new ItemList("vMenu");
                itemList7.addElement(new Action("Auto Login", this, 36, null));
                itemList7.addElement(new Action("Auto Item", this, 39, null));
                itemList7.addElement(new Action("Auto\nThức Ăn", this, 47, null));
                itemList7.addElement(new Action("Auto Nhặt\n" + (TargetSelector.attackPending ? "Bật" : "Tắt"), this, 53, null));
                itemList7.addElement(new Action("Lọc Đồ", this, 54, null));
                itemList7.addElement(new Action("Chức Năng\nDành Cho\nĐệ Tử", this, 57, null));
                main.GameState.menu.open(itemList7);
                break;
            case 36:
                ItemList itemList8 = new ItemList("vMenu");
                itemList8.addElement(new Action("Tự Kết\nNối Lại\n" + (ReconnectThread.running ? "Bật" : "Tắt"), this, 37, null));
                itemList8.addElement(new Action("Vào Lại\nKhu Cũ\n" + (MapChangeWatcher.running ? "Bật" : "Tắt"), this, 38, null));
                main.GameState.menu.open(itemList8);
                break;
            case 37:
                ReconnectThread.running = !ReconnectThread.running;
                // A new thread is started on every toggle, whether it turned the feature on or
                // off. Cases 59, 60 and 62 do the same.
                new Thread(new ReconnectThread()).start();
                GameState2.notifier.show("Tự kết nối lại: " + (ReconnectThread.running ? "Bật" : "Tắt"), 0);
                break;
            case 38:
                int i15 = MapChangeWatcher.running ? 0 : 1;
                MapChangeWatcher.running = (i15 & 1) != 0;
                // Unlike case 37, a thread starts only when the feature is being turned on.
                // positionChanged runs before that thread starts.
                if (i15 != 0) {
                    MapChangeWatcher.positionChanged();
                    new Thread(new MapChangeWatcher()).start();
                }
                GameState2.notifier.show("Vào lại khu cũ: " + (MapChangeWatcher.running ? "Bật" : "Tắt"), 0);
                break;
            case 39:
                ItemList itemList9 = new ItemList("vMenu");
                itemList9.addElement(new Action("Cuồng Nộ\n" + (AutoPlayer.autoFury ? "Bật" : "Tắt"), this, 40, null));
                itemList9.addElement(new Action("Bổ Huyết\n" + (AutoPlayer.autoHpBoost ? "Bật" : "Tắt"), this, 41, null));
                itemList9.addElement(new Action("Bổ Khí\n" + (AutoPlayer.autoKiBoost ? "Bật" : "Tắt"), this, 42, null));
                itemList9.addElement(new Action("Giáp Xên\n" + (AutoPlayer.autoArmor ? "Bật" : "Tắt"), this, 43, null));
                itemList9.addElement(new Action("Ẩn Danh\n" + (AutoPlayer.autoStealth ? "Bật" : "Tắt"), this, 44, null));
                itemList9.addElement(new Action("Khẩu Trang\n" + (AutoPlayer.autoMask ? "Bật" : "Tắt"), this, 45, null));
                itemList9.addElement(new Action("Máy Dò\n" + (AutoPlayer.autoRadar ? "Bật" : "Tắt"), this, 46, null));
                main.GameState.menu.open(itemList9);
                break;
            case 40:
                // The flag flips only while at least one of this item is held. With none left, the
                // flag stays as it is, even when it is on, and only the message appears. Cases 41
                // to 52 follow the same rule with their own item ids.
                if (AutoPlayer.findItemById((short) 381) != null) {
                    AutoPlayer.autoFury = !AutoPlayer.autoFury;
                    GameState2.notifier.show("Auto dùng cuồng nộ: " + (AutoPlayer.autoFury ? "Bật" : "Tắt"), 0);
                    break;
                } else {
                    GameState2.notifier.show("Đã hết Cuồng nộ", 0);
                    break;
                }
            case 41:
                if (AutoPlayer.findItemById((short) 382) != null) {
                    AutoPlayer.autoHpBoost = !AutoPlayer.autoHpBoost;
                    GameState2.notifier.show("Auto dùng bổ huyết: " + (AutoPlayer.autoHpBoost ? "Bật" : "Tắt"), 0);
                    break;
                } else {
                    GameState2.notifier.show("Đã hết Bổ huyết", 0);
                    break;
                }
            case 42:
                if (AutoPlayer.findItemById((short) 383) != null) {
                    AutoPlayer.autoKiBoost = !AutoPlayer.autoKiBoost;
                    GameState2.notifier.show("Auto dùng bổ khí: " + (AutoPlayer.autoKiBoost ? "Bật" : "Tắt"), 0);
                    break;
                } else {
                    GameState2.notifier.show("Đã hết Bổ khí", 0);
                    break;
                }
            case 43:
                if (AutoPlayer.findItemById((short) 384) != null) {
                    AutoPlayer.autoArmor = !AutoPlayer.autoArmor;
                    GameState2.notifier.show("Auto dùng giáp xên: " + (AutoPlayer.autoArmor ? "Bật" : "Tắt"), 0);
                    break;
                } else {
                    GameState2.notifier.show("Đã hết Giáp xên", 0);
                    break;
                }
            case 44:
                if (AutoPlayer.findItemById((short) 385) != null) {
                    AutoPlayer.autoStealth = !AutoPlayer.autoStealth;
                    GameState2.notifier.show("Auto dùng ẩn danh: " + (AutoPlayer.autoStealth ? "Bật" : "Tắt"), 0);
                    break;
                } else {
                    GameState2.notifier.show("Đã hết Ẩn danh", 0);
                    break;
                }
            case 45:
                if (AutoPlayer.findItemById((short) 764) != null) {
                    AutoPlayer.autoMask = !AutoPlayer.autoMask;
                    GameState2.notifier.show("Auto dùng khẩu trang: " + (AutoPlayer.autoMask ? "Bật" : "Tắt"), 0);
                    break;
                } else {
                    GameState2.notifier.show("Đã hết Khẩu trang", 0);
                    break;
                }
            case 46:
                if (AutoPlayer.findItemById((short) 379) != null) {
                    AutoPlayer.autoRadar = !AutoPlayer.autoRadar;
                    GameState2.notifier.show("Auto dùng máy dò: " + (AutoPlayer.autoRadar ? "Bật" : "Tắt"), 0);
                    break;
                } else {
                    GameState2.notifier.show("Đã hết Máy dò", 0);
                    break;
                }
            case 47:
                ItemList itemList10 = new ItemList("vMenu");
                itemList10.addElement(new Action("Bánh Pudding\n" + (AutoPlayer.autoPudding ? "Bật" : "Tắt"), this, 48, null));
                itemList10.addElement(new Action("Xúc Xích\n" + (AutoPlayer.autoSausage ? "Bật" : "Tắt"), this, 49, null));
                itemList10.addElement(new Action("Kem Dâu\n" + (AutoPlayer.autoIceCream ? "Bật" : "Tắt"), this, 50, null));
                itemList10.addElement(new Action("Mì Ly\n" + (AutoPlayer.autoNoodle ? "Bật" : "Tắt"), this, 51, null));
                itemList10.addElement(new Action("Sushi\n" + (AutoPlayer.autoSushi ? "Bật" : "Tắt"), this, 52, null));
                main.GameState.menu.open(itemList10);
                break;
            case 48:
                if (AutoPlayer.findItemById((short) 663) != null) {
                    AutoPlayer.autoPudding = !AutoPlayer.autoPudding;
                    GameState2.notifier.show("Auto dùng pudding: " + (AutoPlayer.autoPudding ? "Bật" : "Tắt"), 0);
                    break;
                } else {
                    GameState2.notifier.show("Đã hết Bánh pudding", 0);
                    break;
                }
            case 49:
                if (AutoPlayer.findItemById((short) 664) != null) {
                    AutoPlayer.autoSausage = !AutoPlayer.autoSausage;
                    GameState2.notifier.show("Auto dùng xúc xích: " + (AutoPlayer.autoSausage ? "Bật" : "Tắt"), 0);
                    break;
                } else {
                    GameState2.notifier.show("Đã hết Xúc xích", 0);
                    break;
                }
            case 50:
                if (AutoPlayer.findItemById((short) 665) != null) {
                    AutoPlayer.autoIceCream = !AutoPlayer.autoIceCream;
                    GameState2.notifier.show("Auto dùng kem dâu: " + (AutoPlayer.autoIceCream ? "Bật" : "Tắt"), 0);
                    break;
                } else {
                    GameState2.notifier.show("Đã hết Kem dâu", 0);
                    break;
                }
            case 51:
                if (AutoPlayer.findItemById((short) 666) != null) {
                    AutoPlayer.autoNoodle = !AutoPlayer.autoNoodle;
                    GameState2.notifier.show("Auto dùng mì ly: " + (AutoPlayer.autoNoodle ? "Bật" : "Tắt"), 0);
                    break;
                } else {
                    GameState2.notifier.show("Đã hết Mì ly", 0);
                    break;
                }
            case 52:
                if (AutoPlayer.findItemById((short) 667) != null) {
                    AutoPlayer.autoSushi = !AutoPlayer.autoSushi;
                    GameState2.notifier.show("Auto dùng sushi: " + (AutoPlayer.autoSushi ? "Bật" : "Tắt"), 0);
                    break;
                } else {
                    GameState2.notifier.show("Đã hết Sushi", 0);
                    break;
                }
            case 53:
                AutoBot.getInstance();
                AutoBot.handleCommand("anhat");
                break;
            case 54:
                ItemList itemList11 = new ItemList("vMenu");
                itemList11.addElement(new Action("Bán Đồ\n" + (AutoPlayer.autoSell ? "Bật" : "Tắt"), this, 55, null));
                itemList11.addElement(new Action("Vứt Đồ\n" + (AutoPlayer.autoDrop ? "Bật" : "Tắt"), this, 56, null));
                main.GameState.menu.open(itemList11);
                break;
            case 55:
                AutoBot.getInstance();
                AutoBot.handleCommand("bando");
                break;
            case 56:
                AutoBot.getInstance();
                AutoBot.handleCommand("vutdo");
                break;
            case 57:
                ItemList itemList12 = new ItemList("vMenu");
                itemList12.addElement(new Action("Auto Đệ\n" + (AutoPlayer.autoDisciple ? "Bật" : "Tắt"), this, 58, null));
                itemList12.addElement(new Action("Treo Cờ\nChống PK\n" + (AutoToggleThread.running ? "Bật" : "Tắt"), this, 59, null));
                itemList12.addElement(new Action("Thoát Khi\nĐệ Đủ SM\n" + (AutoExitThread.enabled ? "Bật" : "Tắt"), this, 60, null));
                itemList12.addElement(new Action("Auto Nhảy\n" + (AutoPlayer.autoMoveUpDown ? "Bật" : "Tắt"), this, 61, null));
                itemList12.addElement(new Action("Chuyển Khu\nTránh Boss\n" + (AreaSwitcher.running ? "Bật" : "Tắt"), this, 62, null));
                itemList12.addElement(new Action("Auto Đậu", this, 65, null));
                // the disciple's own panel (its items, its orders), opened as "Rương đồ" opens the chest's
                itemList12.addElement(new Action(GameStrings.discipleLabel, this, 69, null));
                main.GameState.menu.open(itemList12);
                break;
            case 58:
                // This toggle has no item check and starts no thread; it only flips the flag.
                // Cases 61 and 66 to 68 behave the same.
                AutoPlayer.autoDisciple = !AutoPlayer.autoDisciple;
                GameState2.notifier.show("Auto đệ: " + (AutoPlayer.autoDisciple ? "Bật" : "Tắt"), 0);
                break;
            case 59:
                AutoToggleThread.running = !AutoToggleThread.running;
                new Thread(new AutoToggleThread()).start();
                GameState2.notifier.show("Treo cờ chống PK: " + (AutoToggleThread.running ? "Bật" : "Tắt"), 0);
                break;
            case 60:
                AutoExitThread.enabled = !AutoExitThread.enabled;
                new Thread(new AutoExitThread()).start();
                GameState2.notifier.show("Thoát khi sức mạnh đệ đạt " + LevelInfo.formatFraction(AutoBot.stopPower) + ": " + (AutoExitThread.enabled ? "Bật" : "Tắt"), 0);
                break;
            case 61:
                AutoPlayer.autoMoveUpDown = !AutoPlayer.autoMoveUpDown;
                GameState2.notifier.show("Auto nhảy: " + (AutoPlayer.autoMoveUpDown ? "Bật" : "Tắt"), 0);
                break;
            case 62:
                AreaSwitcher.running = !AreaSwitcher.running;
                new Thread(new AreaSwitcher()).start();
                GameState2.notifier.show("Chuyển khu tránh boss: " + (AreaSwitcher.running ? "Bật" : "Tắt"), 0);
                break;
            case 63:
                ItemList itemList13 = new ItemList("vMenu");
                itemList13.addElement(new Action("HP", this, 64, Integer.valueOf(0)));
                itemList13.addElement(new Action("KI", this, 64, Integer.valueOf(1)));
                itemList13.addElement(new Action("Sức Đánh", this, 64, Integer.valueOf(2)));
                itemList13.addElement(new Action("Giáp", this, 64, Integer.valueOf(3)));
                main.GameState.menu.open(itemList13);
                break;
            case 64:
                // data must be the Integer 0 to 3 from a case 63 entry; a null here would fail on
                // unboxing. Each choice sets running and starts another watcher thread.
                PotentialAdder.mode = (Integer) data;
                PotentialAdder.running = true;
                new Thread(new PotentialAdder()).start();
                break;
            case 65:
                ItemList itemList14 = new ItemList("vMenu");
                itemList14.addElement(new Action("Xin Đậu\n" + (AutoPlayer.autoRequest ? "Bật" : "Tắt"), this, 66, null));
                itemList14.addElement(new Action("Cho Đậu\n" + (AutoPlayer.autoGiveBeans ? "Bật" : "Tắt"), this, 67, null));
                itemList14.addElement(new Action("Thu Đậu\n" + (AutoPlayer.autoHarvest ? "Bật" : "Tắt"), this, 68, null));
                main.GameState.menu.open(itemList14);
                break;
            case 66:
                AutoPlayer.autoRequest = !AutoPlayer.autoRequest;
                GameState2.notifier.show("Auto xin đậu: " + (AutoPlayer.autoRequest ? "Bật" : "Tắt"), 0);
                break;
            case 67:
                AutoPlayer.autoGiveBeans = !AutoPlayer.autoGiveBeans;
                GameState2.notifier.show("Auto cho đậu: " + (AutoPlayer.autoGiveBeans ? "Bật" : "Tắt"), 0);
                break;
            case 68:
                AutoPlayer.autoHarvest = !AutoPlayer.autoHarvest;
                GameState2.notifier.show("Auto thu đậu: " + (AutoPlayer.autoHarvest ? "Bật" : "Tắt"), 0);
                break;
            case 69:
                // loadMenu keeps the place of the panel it replaces (layout side 2): the character panel's
                main.GameState.combineScreen.switchTab();
                main.GameState.combineScreen.loadMenu();
                main.GameState.combineScreen.resetState();
                break;
        }
    }

    private void showCharMenu() {
        ItemList object = new ItemList("vCharInMap");
        // The shown number counts every slot in the list, skipped ones included
        int i = 0;
        for (int i2 = 0; i2 < GameState2.actors.size(); i2++) {
            Actor2 actor2 = (Actor2) GameState2.actors.elementAt(i2);
            // Actors without a usable name are left out of the list. Each entry carries its Actor2
            // as data for event 29.
            if (actor2 != null && actor2.label != "" && !actor2.isPrefixed && !actor2.isNamed && actor2.label.length() != 0) {
                object.addElement(new Action(new StringBuilder().append(i).append(".").append(actor2.label).toString(), this, 29, actor2));
            }
            i++;
        }
        main.GameState.menu.open(object);
    }

    /**
     * Top level menu. Each entry opens a submenu or acts directly through its event id.
     */
    public final void showMainMenu() {
        ItemList itemList = new ItemList("vMenu");
        itemList.addElement(new Action("Bản thân", this, 1, null));
        itemList.addElement(new Action("Capsule", this, 2, null));
        itemList.addElement(new Action("Bông tai", this, 3, null));
        itemList.addElement(new Action("Chuyển khu", this, 4, null));
        itemList.addElement(new Action("Menu Auto", this, 5, null));
        itemList.addElement(new Action("Rương đồ", this, 13, null));
        itemList.addElement(new Action("Tiện ích", this, 14, null));
        itemList.addElement(new Action("Chức năng", this, 35, null));
        main.GameState.menu.open(itemList);
    }

    /**
     * The menu is created on the first call and the same object is returned afterwards.
     */
    public static GameMenu getInstance() {
        if (instance == null) {
            instance = new GameMenu();
        }
        return instance;
    }

    private void showMobMenu() {
        ItemList itemList = new ItemList("vMob");
        itemList.addElement(new Action("Tất cả", this, 7, ""));
        ItemList itemList2 = new ItemList("vMobMap");
        // Mob names are collected without duplicates, so several mobs of one kind give a single
        // entry, in order of first appearance.
        for (int i = 0; i < GameState2.monsters.size(); i++) {
            Actor actor = (Actor) GameState2.monsters.elementAt(i);
            if (!itemList2.contains(actor.getDefinition().name)) {
                itemList2.addElement(actor.getDefinition().name);
            }
        }
        for (int i2 = 0; i2 < itemList2.size(); i2++) {
            String str = (String) itemList2.elementAt(i2);
            // The chosen name is passed as data to event 7 and becomes the auto kill target.
            itemList.addElement(new Action(str, this, 7, str));
        }
        // Event 0 matches no case in handleEvent, so choosing this entry does nothing beyond what
        // the menu itself does on selection.
        itemList.addElement(new Action("Hủy", this, 0, null));
        main.GameState.menu.open(itemList);
    }
}
