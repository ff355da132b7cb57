package unnamed;

public final class LocalizedTextLoader extends GameStrings {
	private static int[] intConstants;

	static {
		// Runs before any static method of this class can execute, so intConstants is filled by
		// the time loadStrings reads array sizes and indices from it. Removing this call makes
		// loadStrings throw a NullPointerException.
		initIntConstants();
	}

	// Array sizes and indices used by loadStrings
	private static void initIntConstants() {
		// The values by entry are 0→2, 1→0, 2→1, 3→5, 4→3, 5→4, 6→10, 7→6, 8→7, 9→8, 10→9, 11→17,
		// 12→11, 13→12, 14→13, 15→14, 16→15 and 17→16. Entry 11 (17) is the hint array length, and
		// the other entries reach every slot 0 to 16 exactly once. Changing one value either
		// leaves a hint slot null or throws ArrayIndexOutOfBoundsException.
		intConstants = new int[18];
		// The length of a two-space literal, so 2. The width of the literal is the value.
		intConstants[0] = "  ".length();
		// This evaluates to 0. In Java, + binds tighter than ^, and ^ binds tighter than &. The
		// left side is 131 ^ 167 = 36, and the right side is 0x30 ^ 0x14 ^ -1 = ~36, so 36 & ~36 =
		// 0. Entry 1 is therefore the first slot of the arrays built in loadStrings.
		intConstants[1] = (114 + 19 - 21 + 19 ^ 86 + 79 - 103 + 105) & (0xb8
				^ 0x88 ^ (0x1b ^ 0xf) ^ -" ".length());
		intConstants[2] = " ".length();
		intConstants[3] = 0x7e ^ 0xa ^ (0x6e ^ 0x1f);
		intConstants[4] = "   ".length();
		intConstants[5] = 0x70 ^ 0xb ^ 115 + 41 - 78 + 49;
		intConstants[6] = " ".length() ^ (0x24 ^ 0x2f);
		intConstants[7] = 0x13 ^ 0x15;
		intConstants[8] = 0x84 ^ 0x83;
		intConstants[9] = 0x3b ^ 0x33;
		intConstants[10] = 0xb2 ^ 0x85 ^ (0x45 ^ 0x7b);
		intConstants[11] = 0x77 ^ 0x66;
		intConstants[12] = 2 ^ 9;
		intConstants[13] = 0x22 ^ 0x30 ^ (0x9d ^ 0x83);
		intConstants[14] = 0xdf ^ 0xb6 ^ (0xc7 ^ 0xa3);
		intConstants[15] = 0x8b ^ 0x85;
		intConstants[16] = 0x93 ^ 0x9c;
		intConstants[17] = 0x6b ^ 0x27 ^ (0xfe ^ 0xa2);
	}

	/**
	 * Every field is assigned unconditionally and every array is created fresh. A call replaces
	 * whatever text GameStrings held before, while code that kept a reference to an earlier array
	 * still sees the old contents.
	 */
	public static void loadStrings() {
		// The text is split with + across two source lines. The first literal ends with a space,
		// so the joined sentence keeps its break between the two parts.
		GameStrings.consignSuccessText = "Saat menjual dengan sukses, Anda akan menerima Ruby non Gem. "
									   + "Apakah Anda ingin melanjutkan menyerahkan?";
		GameStrings.equipLabel = "Mengalati";
		GameStrings.unlockLabel = "Unlock";
		GameStrings.collectionBookLabel = "Buku koleksi";
		GameStrings.notEnoughText = "Uang tidak";
		GameStrings.buyMoreGemsLabel = "Beli lebih gems";
		GameStrings.pickItemQuestion = "Yakin ingin memilih barang ini ?";
		GameStrings.levelLabel = "Tingkat";
		GameStrings.goToLabel = "bergeser ke";
		GameStrings.luckyNumberLabel = "Hasil angka keberuntungan";
		GameStrings.chooseWhoPrompt = "Siapa yang harus dipilih";
		GameStrings.notificationLabel = "Pemberitahuan";
		GameStrings.autoRebornLabel = "Auto terlahir kembali";
		GameStrings.autoFunctionLabel = "Auto fungsi";
		GameStrings.fusionWarning = "Apakah kamu yakin fusion selamanya dengan muridmu? Kamu akan kehilangan muridmu, dan semua power muridmu kan ditambahkan ke potensial anda";
		GameStrings.fusionForeverLabel = "Fusion selama-lamanya";
		GameStrings.fusionDanceLabel = "Fusion dance ";
		GameStrings.enterCompleteInfoText = "Masukkan informasi lengkap";
		GameStrings.continueLabel = "Terus";
		GameStrings.goHomeLabel = "Pulang";
		GameStrings.statusLabel = "Status";
		GameStrings.attackButtonLabel = "Serang";
		GameStrings.protectLabel = "Lindungi";
		GameStrings.followLabel = "Ikut";
		GameStrings.discipleLabel = "Murid";
		GameStrings.connectionLostText = "Koneksi gagal, harap coba kembali";
		// The embedded newline puts "Grafik" and the qualifier on separate lines. The same holds
		// for the other labels in this method that contain "\n".
		GameStrings.lowGraphicsLabel = "Grafik\nrendah";
		GameStrings.highGraphicsLabel = "Grafik\ntinggi";
		GameStrings.downloadLabel = "Download";
		GameStrings.dataDeleteHint = "Kamu harus manghapus data ketika data game error. "
								   + "Setelah selesai manghapus, kamu harus download data lagi untuk bermain.";
		GameStrings.cancelDownloadLabel = "Batal";
		GameStrings.downloadDataHint = "Harap download data untuk main";
		GameStrings.abracadabraText = "Abracadabra...";
		GameStrings.congratsText = "Selamat sayangku";
		GameStrings.congratsLaterText = "Semoga beruntung lain kali sayangku";
		GameStrings.futureGemPromptText = "Apakah kamu ingin ke masa depan dengan 1 gem?";
		GameStrings.speedUpLabel = "Naikkan kecepatan";
		GameStrings.turnOnAnalogText = "Nyalakan analog";
		GameStrings.turnOffAnalogText = "Matikan analog";
		GameStrings.inventoryPasswordLabel = "Persediaan Sandi";
		GameStrings.enterSecurityPasswordLabel = "Masukkan password keamanan";
		// The six-digit length here is only message text. This class enforces no password length,
		// so the number has to be kept in line with whatever check produces the message.
		GameStrings.securityPasswordLengthText = "Password keamanan harus berupa 6 angka";
		GameStrings.registerPhoneEmailHint = "Harap masukkan nomor HP atau email, "
										   + "kemudian masukkan password untuk membuat account baru";
		GameStrings.accountLossWarning = "Kamu akan kehilangan account kamu selamanya jika "
									   + "kamu berganti ke account yang lain. Apakah kamu setuju?";
		GameStrings.registerProtectLabel = "Daftar untuk melindungi account";
		GameStrings.finishMissionText = "Kamu harus menyelesaikan misi mencari Dragon Ball bintang 6 untuk recharge";
		GameStrings.forumAndGemText = "Forum and Beli lebih gems";
		GameStrings.noItemsToBuyText = "Tidak ada item untuk dibeli";
		GameStrings.holdUpHint = "Tekan atas untuk mendapatkan lebih banyak";
		GameStrings.holdDownHint = "Tekan bawah untuk mendapatkan lebih banyak";
		GameStrings.pageLabel = "Halaman";
		GameStrings.upTopLabel = "Ke atas";
		GameStrings.consignByGoldButton = "Serahkan dengan\ngold";
		GameStrings.consignByGemButton = "Beri dengan gem";
		// This field holds the "Beri dengan gold" wording, while consignByGoldButton above holds
		// the two-line "Serahkan" wording. The gem pair is the other way round.
		GameStrings.consignByGoldLabel = "Beri dengan gold";
		GameStrings.consignByGemLabel = "Serahkan dengan\ngem";
		GameStrings.cancelConsignLabel = "Batal\nmenyerahkan";
		GameStrings.receiveMoneyLabel = "Ambil\nuang";
		GameStrings.soldLabel = "Terjual";
		GameStrings.sellingLabel = "Menjual";
		GameStrings.consignLabel = "Serahkan";
		GameStrings.noEnemyLabel = "Tidak ada musuh";
		GameStrings.rankLabel = "Peringkat";
		// The leading and trailing spaces are part of the value, as they are in
		// achievementPointLabel. Trimming them runs the label into whatever text is placed beside
		// it.
		GameStrings.activePointLabel = " Active point ";
		GameStrings.registeringLabel = "Mendaftar";
		GameStrings.sendingMessageText = "Pesan terkirim, harap tunggu konfirmasi";
		GameStrings.cannotSendText = "Pesan tidak bisa dikirim. Harap periksa account anda dan mulai kembali game-nya";
		GameStrings.userForDiscipleLabel = "User untuk\nmurid";
		GameStrings.messageDelivered = "Pesan terkirim";
		GameStrings.cannotSendLabel = "Pesan tidak bisa dikirim";
		GameStrings.sendPredictedSuccessText = "Selamat, kamu baru saja berhasil mengirim pesan yang diprediksi.";
		GameStrings.messageFailedText = "Pengiriman pesan gagal.";
		GameStrings.passwordLengthText = "Password harus sepanjang 6 karakter (huruf)";
		GameStrings.privatePasswordNumericText = "Masukkan nomor untuk password pribadi saja";
		GameStrings.enterPrivatePasswordLabel = "Masukkan password pribadi";
		GameStrings.selectAccountLabel = "Pilih akun";
		GameStrings.noEmailPhoneText = "Email atau nomor HP tidak dimasukkan";
		GameStrings.notEnteredPasswordText = "Password tidak dimasukkan";
		GameStrings.accountNameLengthText = "Nama account harus lebih panjang dari 5 karakter";
		GameStrings.phoneInvalidText = "Nomor HP tidak berlaku. Harap masukkan dengan format berikut: 0912345678 atau 84918765432";
		GameStrings.emailInvalidText = "Email tidak berlaku. Harap masukkan seperti format berikut: "
									 + "yournamehere@yahoo.com atau yournamehere@gmail.com";
		GameStrings.registerAccountLabel = "Daftarkan account\nbaru\n";
		GameStrings.selectServerLabel = "Pilih\nserver";
		GameStrings.forgetPasswordLabel = "Lupa pass\n";
		// This field and pwdLabel below hold separate texts. Changing one leaves the other as it
		// is.
		GameStrings.passwordLabel = "Password";
		String[] registerHint = new String[] { "Tidak memiliki account? Harap", "memilih menu daftar" };
		GameStrings.messageLabel = "Pesan";
		// Same two-line layout as the menu word pairs: the second line is empty because the word
		// fits on one.
		GameStrings.messageWords = new String[] { "Pesan", "" };
		GameStrings.noMessageText = "Tidak ada pesan";
		GameStrings.cancelProtectionQuestion = "Apakah kamu ingin membatalkan fungsi perlindungan account";
		GameStrings.verifyAccountText = "Harap periksa informasi account dengan baik untuk me-recover account. Jika lupa password\n";
		GameStrings.phoneNumberLabel = "Nomor HP";
		GameStrings.emailLabel = "Email";
		GameStrings.tkLabel = "Acc";
		GameStrings.pwdLabel = "Pwd";
		GameStrings.recoverPasswordText = "Untuk me-recover password harap kunjungi website http://game-portal.example/matkhau";
		GameStrings.dragonBallLabel = "Dragon Ball";
		GameStrings.characterLabel = "Karakter";
		GameStrings.accountLabel = "Account";
		GameStrings.accountServerLabel = "Server account";
		GameStrings.charNameMissingText = "Nama karakter tidak dimasukkan";
		GameStrings.charNameTooShortText = "Nama karakter terlalu pendek";
		// The limit of 15 is only wording in this text. Nothing in this class checks a name's
		// length, so changing the number here changes no rule.
		GameStrings.charNameTooLongText = "Nama karakter tidak bisa lebih dari 15 huruf";
		GameStrings.characterRenameText = "Nama karakter harus diganti";
		GameStrings.characterNameLabel = "Nama karakter";
		GameStrings.loginLabel = "Masuk";
		GameStrings.loginButtonLabel = "Masuk";
		GameStrings.registerLabel = "Daftar";
		GameStrings.revengeLabel = "Balas dendam";
		GameStrings.pleaseWaitLabel = "Harap tunggu";
		GameStrings.connectingLabel = "Menyambung";
		GameStrings.downloadingLabel = "Downloading ";
		GameStrings.errorRestartText = "Error! Harap ulang kembali game.";
		GameStrings.errorLabel = "Error!";
		GameStrings.lostConnectionLabel = "Koneksi terputus";
		GameStrings.changeZoneLabel = "Ubah zona";
		GameStrings.selectZoneLabel = "Pilih zona";
		GameStrings.websiteForumLabel = "Website\nforum";
		GameStrings.serverLabel = "Server";
		String[] mainMenu = new String[] { "Inventory", "Kriya", "Potential", "Info", "Perlengkapan" };
		// Index 0 is the empty string, so only indices 1 and 2 carry a caption. Keep all three
		// entries so the positions stay where they are.
		GameStrings.raceInfoLabels = new String[] { "", "Planit:", "Rambut:" };
		// Three names. gameNpcNames further down has three rows, the same count.
		GameStrings.raceNames = new String[] { "Earth", "Namekian", "Saiyan" };
		GameStrings.playerMenuItems = new String[] { "Tantangan", "Praktek", "PK", "Tambah teman", "Undang clan", "Recover", "Informasi", "Chat pribadi", "Undang ke clan", "Blok undangan ke clan" };
		// Each entry holds two strings, one per line. A trailing hyphen marks a word broken across
		// the two, and "" is used when the label fits on one line. clanMenuWords below inserts
		// "Clan" at index 3, so the "Func-tion" pair is at index 3 here but at index 4 there.
		GameStrings.questMenuWords = new String[][] { { "Quest", "" }, { "Inven-", "tory" }, { "Skill", "" }, { "Func-", "tion" } };
		GameStrings.clanMenuWords = new String[][] { { "Quest", "" }, { "Inven-", "tory" }, { "Skill", "" }, { "Clan", "" }, { "Func-", "tion" } };
		// The first two entries are the same pairs, in the same order, as discipleStatusMenu
		// below, which leaves out the inventory pair.
		GameStrings.memberMenuWords = new String[][] { { "Dis-", "ciple" }, { "Status", "" }, { "Inven-", "tory" } };
		GameStrings.discipleStatusMenu = new String[][] { { "Dis-", "ciple" }, { "Status", "" } };
		// Both arrays have five entries in matching order: Q/7, W/8, E/9, R/1 and T/3. Each label
		// has a newline between the verb and the key.
		GameStrings.addKeyWordLabels = new String[] { "Tambah\nQ", "Tambah\nW", "Tambah\nE", "Tambah\nR", "Tambah\nT" };
		GameStrings.addKeyNumberLabels = new String[] { "Tambah\n7", "Tambah\n8", "Tambah\n9", "Tambah\n1", "Tambah\n3" };
		GameStrings.attackSkillNotAddedText = "Teknik seranganmu tidak menambah point";
		GameStrings.senzuOutText = "Senzu Bean habis. Datang kembali untuk mengambil lagi";
		GameStrings.alreadyInZoneText = "Kamu sudah di daerah ini";
		// Entries 0 to 2 are fragments rather than whole sentences, and entries 3 and 4 together
		// make one sentence. Reordering them changes any text built from them.
		GameStrings.questHintWords = new String[] { "Fenemukan", "di", "untuk menerima quest.",
												  "Kamu telah menyelesaikan semua quest di versi ini",
												  "harap menunggu versi yang akan datang." };
		// Four entries. Only the last one states a cost, and it has a newline before the
		// parenthesised amount.
		GameStrings.reviveChoicesWords = new String[] { "Darah habis", "Tunggu", "Kembali ke rumah", "Revive sekarang\n(1 gem)" };
		String[] searchMenu = new String[intConstants[4]];
		searchMenu[intConstants[1]] = "Peta";
		searchMenu[intConstants[2]] = "Penca\n-rian";
		searchMenu[intConstants[0]] = "Clan";
		// The length is 17, taken from intConstants[11]. The stores below are not in slot order,
		// so source order is not display order. For example, intConstants[0] is slot 2 and
		// intConstants[6] is slot 10. Some sentences run across consecutive slots: slot 10
		// continues in 11, 12 in 13, and 14 in 15. Inserting or dropping a slot splits those
		// pairs.
		String[] classHints = new String[intConstants[11]];
		classHints[intConstants[1]] = "Minta dari teman clanmu";
		classHints[intConstants[2]] = "Semua skill bisa dipelajari dengan gratis di Kame-Sennin";
		classHints[intConstants[0]] = "Jika kamu mempunya potential points yang cukup";
		classHints[intConstants[4]] = "Kamu tidak bisa terbang atau menggunakan skill jika KI habis";
		classHints[intConstants[5]] = "Serang monster dengan teman clan akan mendapatkan potential points lebih daripada latihan sendiri";
		classHints[intConstants[3]] = "Berlatih bersama teman di zona yang tepat akan memberi potential points lebih daripada menyerang monster";
		classHints[intConstants[7]] = "Saat diupgrade";
		classHints[intConstants[8]] = "Senzu bean akan mengisi lebih banyak HP dan KI";
		classHints[intConstants[9]] = "Log in setiap hari untuk mendapatkan Gem gratis";
		classHints[intConstants[10]] = "Paha ayam akan mengisi HP dan KI sebanyak 100%. Tomat mengisi 100% KI. Wortel mengisi 100% HP.";
		classHints[intConstants[6]] = "Pohon Senzu Bean akan berbuah secara berkala";
		classHints[intConstants[12]] = "meskipun kamu offline";
		classHints[intConstants[13]] = "Jika kamu tidak log in dalam 3 hari";
		classHints[intConstants[14]] = "powermu akan menurun karena kemalasanmu";
		classHints[intConstants[15]] = "Kekuatanmu akan berkurang saat menyerang monster";
		classHints[intConstants[16]] = "tapi akan bertambah jika kamu berhenti";
		classHints[intConstants[17]] = "Kehabisan Gem? Cari NPC Bora";
		// Assigned only after all 17 slots are set, so classHintLines never refers to an array
		// this call has left partly filled.
		GameStrings.classHintLines = classHints;
		GameStrings.classQuestHint = "Setelah bergabung di kelas, kamu akan menerima quest dari Kepala Sekolah";
		GameStrings.serialNumberLabel = "Nomor seri";
		GameStrings.cardCodeLabel = "Kode kartu";
		GameStrings.payCardVinaText = "Pay Vina, Mobi, Viettel, VTC";
		GameStrings.payCardLabel = "Kartu bayar";
		GameStrings.enterSerialText = "Harap masukkan nomor seri";
		GameStrings.enterCardCodeText = "Harap masukkan kode kartu";
		GameStrings.bilLabel = "bil";
		GameStrings.milLabel = "mil";
		GameStrings.menuLabel = "Menu";
		GameStrings.closeLabel = "Tutup";
		GameStrings.clearLabel = "Clear";
		GameStrings.useLabel = "Pakai";
		GameStrings.yesLabel = "Ya";
		GameStrings.noLabel = "Tidak";
		GameStrings.exitLabel = "Keluar";
		GameStrings.chatLabel = "Chat";
		GameStrings.okLabel = "OK";
		GameStrings.rememberLabel = "Ingat";
		GameStrings.acceptLabel = "Terima";
		GameStrings.cancelLabel = "Batal";
		GameStrings.selectLabel = "Pilih";
		GameStrings.enterLabel = "Enter";
		GameStrings.newCharacterLabel = "Karakter baru";
		GameStrings.backLabel = "Kembali";
		GameStrings.goldLabel = "gold";
		GameStrings.gemLabel = "gem";
		GameStrings.rubyLabel = "ruby";
		// Prefix and suffix strings like this one have no space at the joining end. Any space
		// between them and a name or number has to come from where they are concatenated.
		GameStrings.pkPointPrefix = "PK Point kamu adalah";
		GameStrings.attacksYouText = "menyerangmu";
		GameStrings.notEnoughKiText = "Tidak cukup KI";
		GameStrings.receivedPrefix = "Kamu menerima";
		GameStrings.learntPrefixText = "Kamu telah mempelajari";
		GameStrings.friendLabel = "Teman";
		GameStrings.enemyLabel = "Musuh";
		GameStrings.noFriendText = "Tidak ada teman";
		GameStrings.worldChatMenuLabel = "World chat";
		GameStrings.changeFlagLabel = "Ganti bendera";
		GameStrings.optionLabel = "Pilihan";
		GameStrings.increaseResolutionText = "Naikkan resolusi (device kuat)";
		GameStrings.decreaseResolutionText = "Turunkan resolusi (device lemah)";
		GameStrings.turnOffServerNoticeText = "Matikan pemberitahuan Server";
		GameStrings.turnOnServerNoticeText = "Hidupkan pemberitahuan Server";
		GameStrings.turnOnAuraText = "Nyalakan aura khusus";
		GameStrings.turnOffAuraText = "Matikan aura khusus";
		GameStrings.chestLabel = "Peti";
		GameStrings.chestMenuWords = new String[] { "Peti", "" };
		GameStrings.inventoryMenuWords = new String[] { "Inven-", "taris" };
		GameStrings.combineMenuWords = new String[] { "mengga-", "bungkan" };
		GameStrings.mapMenuWords = new String[] { "Peta", "" };
		GameStrings.giveItemWords = new String[] { "membe-", "rikan" };
		GameStrings.receiveItemWords = new String[] { "mene-", "rima" };
		GameStrings.zoneMenuWords = new String[] { "Zona", "" };
		GameStrings.zoneLabel = "Zona";
		GameStrings.mapLabel = "Peta";
		GameStrings.receiveItemLabel = "Terima item";
		GameStrings.receiveLabel = "Terima";
		GameStrings.receiveAllLabel = "Terima semua";
		GameStrings.goToFlashPointText = "Pergi ke titik berkedip di peta untuk pencarian";
		GameStrings.earthOnlyNote = "Hanya untuk Bumi\n";
		GameStrings.namekianOnlyNote = "Hanya untuk Namekian\n";
		GameStrings.saiyanOnlyNote = "Hanya untuk Saiyan\n";
		GameStrings.powerRequiredLabel = "Power dibutuhkan";
		GameStrings.yourPowerLabel = "Power kamu";
		GameStrings.usedLabel = "Dipakai";
		GameStrings.placeWord = "tempat";
		GameStrings.upgradeLabel = "Upgrade";
		GameStrings.upgradingLabel = "Sedang mengupgrade";
		GameStrings.addShortcutLabel = "Tambahkan\nShort cut";
		GameStrings.intoPlaceLabel = "di\ntempat";
		GameStrings.moveToChestAltLabel = "Pindahkan ke peti";
		GameStrings.moveToChestLabel = "Pindahkan ke peti";
		GameStrings.chatVerbLabel = "Chat";
		GameStrings.missLabel = "Meleset";
		GameStrings.donateLabel = "Sumbang";
		GameStrings.receiveVerbLabel = "Terima";
		GameStrings.doubleTapLabel = "Tekan dua kali";
		GameStrings.canHarvestLabel = "Bisa memanen";
		// This prompt and the next both end with an open parenthesis and no closing one, so the
		// rest of the text has to be appended after them.
		GameStrings.pressYToAccept = "Tekan Y untuk terima (";
		GameStrings.pressHashToAcceptText = "Tekan # untuk terima (";
		GameStrings.restartForDataText = "Harap ulangi game";
		GameStrings.onlineLabel = "Online";
		GameStrings.offlineLabel = "Offline";
		GameStrings.makeFriendLabel = "Berteman";
		GameStrings.chatPlayerLabel = "Chat dengan pemain";
		GameStrings.chatWithLabel = "Chat dengan";
		GameStrings.capsuleDonateLabel = "Capsule Donate";
		GameStrings.personalCapsuleLabel = "Personal Capsule";
		GameStrings.clanCapsuleLabel = "Clan's Capsule";
		GameStrings.giveBeanLabel = "Berikan bean";
		GameStrings.receiveBeanLabel = "Terima bean";
		GameStrings.requestBeanLabel = "Minta bean";
		GameStrings.timeSuffix = "waktu";
		GameStrings.receivedLabel = "Diterima";
		GameStrings.powerLabel = "Power";
		GameStrings.joinDateLabel = "Tanggal bergabung";
		GameStrings.clanLeaderLabel = "Pemimpin Clan";
		GameStrings.coleaderLabel = "Wakil pemimpin clan";
		GameStrings.powerPointsLabel = "Power points";
		GameStrings.memberLabel = "Anggota";
		GameStrings.memberWords = new String[] { "Anggota", "" };
		GameStrings.chatClanWords = new String[] { "Chat", "clan" };
		GameStrings.leaveClanWords = new String[] { "Menin-", "ggalkan" };
		GameStrings.createClanWords = new String[] { "Memb-", "uat" };
		GameStrings.findClanWords = new String[] { "Mene-", "mukan" };
		GameStrings.sloganWords = new String[] { "Slogan" };
		GameStrings.iconWords = new String[] { "Icon" };
		GameStrings.requestBeanWords = new String[] { "Permintaan", "kacang" };
		GameStrings.levelWord = "Level";
		GameStrings.clanBirthdayLabel = "Ulang tahun clan";
		GameStrings.clanListLabel = "Daftar clan";
		GameStrings.notJoinedClanText = "Tidak bergabung dengan clan";
		// Five lines that form three sentences. Entries 0 and 1 make one sentence, as do entries 3
		// and 4. Removing or reordering an entry cuts a sentence in half.
		GameStrings.clanHintLines = new String[] { "Kamulah satu-satunya","anggota klan ini", "Seseorang bisa meminta untuk bergabung", "Kamu bisa memilih pemain lain","untuk mengundang mereka ke clan" };
		GameStrings.enterClanNameHint = "Masukkan nama clan";
		GameStrings.clanNameLabel = "Nama clan";
		GameStrings.clanChatLabel = "Chat clan";
		GameStrings.createClanNameText = "Masukkan nama clan yang ingin kamu buat";
		GameStrings.enterSloganHint = "Masukkan slogan clan";
		GameStrings.joinClanAskPrefix = "Apakah kamu ingin bergabung dengan clan?";
		GameStrings.selectClanIconLabel = "Pilih icon clan";
		GameStrings.requestJoinClanLabel = "Permintaan bergabung ke clan";
		GameStrings.viewClanMembersLabel = "Lihat anggota clan";
		GameStrings.coleaderOrderLabel = "Memerintah wakil pemimpin\n";
		GameStrings.orderLeaderLabel = "Memerintah pemimpin\n";
		GameStrings.dismissLabel = "Bubarkan";
		GameStrings.kickMemberLabel = "Keluarkan anggota";
		GameStrings.enterClanNameText = "Harap masukkan nama clan";
		GameStrings.enterSloganText = "Harap masukkan slogan clan";
		GameStrings.clanNotFoundText = "Tidak bisa menemukan clan";
		GameStrings.agoLabel = "lalu";
		GameStrings.findingClanLabel = "Mencari clan";
		GameStrings.tradeLabel = "Bertukar";
		GameStrings.notLockedTransactionText = "Tidak mengunci transaksi";
		GameStrings.notLockedText = "Transaksi tidak terkunci";
		GameStrings.transactionLockedByYou = "Transaksi terkunci";
		GameStrings.tradeLockedText = "Transaksi dikunci";
		GameStrings.lockTransactionLabel = "Kunci transaksi";
		GameStrings.waitOpponentLockText = "Menunggu lawan mengunci transaksi";
		GameStrings.pressDoneHint = "Tekan 'Selesai'";
		GameStrings.doneLabel = "Selesai";
		GameStrings.opponentLabel = "Lawan";
		GameStrings.youLabel = "Kamu";
		GameStrings.lockLabel = "Kunci";
		GameStrings.transactionAmountLabel = "Jumlah Transaksi";
		// The field name and its text are set independently. The text shown is "Keluar", the same
		// as exitLabel.
		GameStrings.moveToEquipmentLabel = "Keluar";
		GameStrings.removeLabel = "Tinggalkan";
		GameStrings.saleLabel = "Jual";
		GameStrings.enterTradeMoneyPrompt = "Masukkan uang untuk bertransaksi";
		GameStrings.enterMoneyPrompt = "Masukkan uang";
		GameStrings.enterWrongAmountText = "Jumlah salah, harap ulang kembali";
		GameStrings.notEnoughMoneyText = "Uang tidak cukup, harap ulang kembali";
		GameStrings.enterTradeQuantityPrompt = "Masukkan jumlah yang hendak ditukarkan";
		// enterQuantityLabel and wrongQuantityText are assigned here, apart from enterMoneyPrompt
		// above, so quantity and money prompts can differ.
		GameStrings.enterQuantityLabel = "Masukkan jumlah";
		GameStrings.wrongQuantityText = "Jumlah salah, harap ulang kembali";
		GameStrings.alreadyHaveItemText = "Kamu telah memiliki item ini";
		GameStrings.unlockBeforeTradeText = "Harap diunlock sebelum bertukar item ini";
		GameStrings.baseWord = "Dasar";
		GameStrings.needWord = "butuh";
		GameStrings.needLabel = "Butuh";
		GameStrings.freeLabel = "Bebas";
		GameStrings.selectItemLabel = "Pilih item";
		GameStrings.randomLabel = "Acak";
		GameStrings.helloText = "Halo!";
		GameStrings.buyQuestion = "Apa yang ingin kamu beli?";
		GameStrings.learnQuestion = "Apa yang ingin kamu pelajari?";
		GameStrings.tradeConfirmQuestion = "Apakah kamu yakin ingin bertukar dengan item ini?";
		GameStrings.learnWithLabel = "Belajar dengan";
		GameStrings.buyWithLabel = "Beli dengan";
		GameStrings.dyingActionText = "Kamu tidak bisa melakukan ini saat mati";
		GameStrings.useForCombineLabel = "Gunakan untuk kombinasi";
		GameStrings.useForTradeLabel = "Gunakan untuk bertukar";
		GameStrings.noGemForWorldChat = "Tidak cukup gem untuk chat di world channel";
		GameStrings.worldChatLabel = "Chat di world channel (5 gem)";
		GameStrings.tradeRequestText = "ingin bertukar dengan kamu, terima?";
		GameStrings.upgradePrefixText = "Kamu baru saja mengupgrade";
		GameStrings.toWord = "ke";
		GameStrings.potentialPtsWord = "potential pts";
		GameStrings.potentialPointsLabel = "Potential points";
		GameStrings.achievementPointLabel = " Achievement point ";
		GameStrings.increaseWord = "bertambah";
		GameStrings.increaseCapLabel = "Bertambah";
		GameStrings.youOnlyHaveText = "Kamu hanya memiliki";
		GameStrings.potentialPracticeText = "potential points. Mari latihan lagi untuk mendapatkannya.";
		GameStrings.useAskPrefix = "Apakah kamu ingin menggunakan";
		GameStrings.potentialAddSuffix = "potential pts untuk ditambahkan";
		GameStrings.hpAskSuffix = "untuk HP?";
		GameStrings.kiAskSuffix = "untuk KI?";
		GameStrings.attackAskSuffix = "untuk serangan?";
		GameStrings.armorAskSuffix = "untuk armor?";
		GameStrings.criticalAskSuffix = "untuk critical?";
		GameStrings.atLevelText = "Saat kamu punya";
		GameStrings.potentialFreeUpgradeText = "potential points, kamu bisa meng-upgrade dengan gratis";
		GameStrings.seeUronText = "Disamping itu kamu bisa membeli resep di Uron untuk belajar dengan cepat";
		GameStrings.hpLabel = "HP";
		GameStrings.kiLabel = "KI";
		GameStrings.attackLabel = "Serang";
		GameStrings.armorLabel = "Armor";
		GameStrings.vitalityLabel = "Vitality";
		GameStrings.criticalLabel = "Critical";
		GameStrings.levelStatLabel = "Level";
		GameStrings.kiConsumeLabel = "Pemakaian KI:";
		// The parenthetical is part of the value and is shown exactly as written wherever
		// speedLabel is drawn.
		GameStrings.speedLabel = "Speed (alternatively, Kecepatan)";
		GameStrings.millisecondLabel = "milidetik";
		GameStrings.maxLevelText = "Level maksimum tercapai";
		GameStrings.nextLevelRequiredText = "Level berikut dibutuhkan";
		GameStrings.potentialWord = "potential";
		GameStrings.notLearntLabel = "Belum dipelajari";
		GameStrings.requireLabel = "Butuh";
		GameStrings.learnLabel = "Belajar";
		GameStrings.gainHpText = "untuk mendapatkan 20 HP";
		GameStrings.gainMpText = "untuk mendapatkan 20 MP";
		GameStrings.gainPowerPointText = "untuk mendapatkan 1 power point";
		// Three rows of three names each. The row count equals the length of raceNames.
		GameStrings.gameNpcNames = new String[][] { { "Gohan","Krillin", "Yamcha" }, { "Dende", "Piccolo", "Kami" }, { "Vegeta","Raditz", "Kakarot" } };
		GameStrings.questPlaceLabel = "Tempat quest";
		GameStrings.noQuestText = "Kamu tidak memiliki quest.";
		GameStrings.questCompleteLabel = "Hadiah karena selesai";
		GameStrings.achievementQuestLabel = "Quest achievement";
		GameStrings.equipmentLabel = "Perlengkapan";
		GameStrings.whatToDoText = "Apa yang ingin kamu lakukan";
		GameStrings.chooseDestinationLabel = "Pilih tujuanmu";
		GameStrings.hideWorldChatText = "OK untuk menonaktifkan Dunia Saluran";
		GameStrings.enableWorldChatText = "OK untuk menyalakan world channel";
		GameStrings.newGameLabel = "Game baru";
		GameStrings.playAccountLabel = "Account bermain";
		// The last assignment. Every field above is set before loadStrings returns, and no step
		// depends on an earlier field except classHintLines, which waits for its array to be
		// filled.
		GameStrings.notRegisteredYet = "Tidak mendaftar belum";
	}
}
