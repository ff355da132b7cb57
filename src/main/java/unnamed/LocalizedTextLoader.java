/*
 * Fills the static text fields of GameStrings with one language's labels, messages, tab captions
 * and hint lists, assigning each value directly with no lookup. A static block fills an int table
 * once, when the class is first initialized. loadStrings then reads that table for the length of
 * two local arrays and for every slot it writes in them. The table is filled before any static
 * method of the class can run, so loadStrings may be called at any point and any number of times.
 * Each call writes the same values again and reads nothing back from the fields first.
 */
package unnamed;

/**
 * Final, and every member shown is static, so it is used through the class name. Extending
 * GameStrings lets it reach the static fields it assigns, though each assignment names GameStrings
 * explicitly.
 */
public final class LocalizedTextLoader extends GameStrings {
	/**
	 * Filled once by initIntConstants and never written by loadStrings, so every call to
	 * loadStrings sees the same sizes and indices.
	 */
	private static int[] intConstants;

	static {
		// Class initialization runs this before loadStrings can first execute, so loadStrings
		// never reads a null table.
		initIntConstants();
	}

	// Array sizes and indices used by loadStrings
	private static void initIntConstants() {
		// Eighteen slots, 0 to 17. loadStrings reads each one of them, either as an array length
		// or as an index.
		intConstants = new int[18];
		// Equals 2, the length of a two-space literal. Slots 2 and 4 get 1 and 3 the same way.
		intConstants[0] = "  ".length();
		// The operators are mixed without full parentheses, so Java precedence decides the result:
		// + and - bind tighter than ^, and ^ binds tighter than &. The term -" ".length() is -1.
		// Reordering terms or adding parentheses changes the value, and with it the position a
		// string takes in loadStrings.
		intConstants[1] = (114 + 19 - 21 + 19 ^ 86 + 79 - 103 + 105) & (0xb8
				^ 0x88 ^ (0x1b ^ 0xf) ^ -" ".length());
		intConstants[2] = " ".length();
		// Parentheses make the inner XOR run first, and its result is then combined with the outer
		// pair. Changing any slot in this method moves a string in loadStrings to another index,
		// or past the end of its array.
		intConstants[3] = 0x7e ^ 0xa ^ (0x6e ^ 0x1f);
		intConstants[4] = "   ".length();
		// No parentheses here, so the additions and subtraction on the right finish before either
		// ^ is applied.
		intConstants[5] = 0x70 ^ 0xb ^ 115 + 41 - 78 + 49;
		// The parenthesized XOR is computed first and then XORed with 1, the length of the
		// one-space literal.
		intConstants[6] = " ".length() ^ (0x24 ^ 0x2f);
		intConstants[7] = 0x13 ^ 0x15;
		intConstants[8] = 0x84 ^ 0x83;
		intConstants[9] = 0x3b ^ 0x33;
		// The same shape as slot 3: two XOR pairs, each computed on its own and then XORed
		// together.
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
	 * Overwrites each field it touches without reading any first, so a second call leaves the same
	 * values as the first. Each array field gets a newly built array on every call. Code that kept
	 * a reference from an earlier call still holds the earlier array object, not the new one.
	 */
	public static void loadStrings() {
		// Two literals joined with +. The space at the end of the first part keeps the two
		// sentences apart in the joined value.
		GameStrings.consignRubyNotice = "Saat menjual dengan sukses, Anda akan menerima Ruby non Gem. "
									   + "Apakah Anda ingin melanjutkan menyerahkan?";
		GameStrings.equipLabel = "Mengalati";
		GameStrings.unlockLabel = "Unlock";
		GameStrings.collectionBookLabel = "Buku koleksi";
		GameStrings.notEnoughText = "Uang tidak";
		GameStrings.buyGemsLabel = "Beli lebih gems";
		GameStrings.pickItemQuestion = "Yakin ingin memilih barang ini ?";
		GameStrings.floorWord = "Tingkat";
		GameStrings.teleportLabel = "bergeser ke";
		GameStrings.luckyNumberLabel = "Hasil angka keberuntungan";
		GameStrings.whoToChooseText = "Siapa yang harus dipilih";
		GameStrings.notificationLabel = "Pemberitahuan";
		GameStrings.autoReviveLabel = "Auto terlahir kembali";
		GameStrings.autoFunctionLabel = "Auto fungsi";
		GameStrings.fusionForeverWarning = "Apakah kamu yakin fusion selamanya dengan muridmu? Kamu akan kehilangan muridmu, dan semua power muridmu kan ditambahkan ke potensial anda";
		GameStrings.fusionForeverLabel = "Fusion selama-lamanya";
		// The trailing space is part of the stored value.
		GameStrings.fusionLabel = "Fusion dance ";
		GameStrings.enterFullInfoText = "Masukkan informasi lengkap";
		GameStrings.continueLabel = "Terus";
		GameStrings.goHomeLabel = "Pulang";
		GameStrings.statusLabel = "Status";
		GameStrings.attackLabel = "Serang";
		GameStrings.protectLabel = "Lindungi";
		GameStrings.followLabel = "Ikut";
		GameStrings.discipleLabel = "Murid";
		GameStrings.serverDownText = "Koneksi gagal, harap coba kembali";
		// The \n splits the label over two lines. The same holds for every other value in this
		// method that contains \n.
		GameStrings.lowGraphicsLabel = "Grafik\nrendah";
		GameStrings.highGraphicsLabel = "Grafik\ntinggi";
		GameStrings.downloadDataLabel = "Download";
		// As with consignRubyNotice, the space ending the first part is what separates the
		// sentences once the parts are joined.
		GameStrings.deleteDataHint = "Kamu harus manghapus data ketika data game error. "
								   + "Setelah selesai manghapus, kamu harus download data lagi untuk bermain.";
		GameStrings.dataCancelLabel = "Batal";
		GameStrings.downloadDataPrompt = "Harap download data untuk main";
		GameStrings.abracadabraText = "Abracadabra...";
		GameStrings.congratsText = "Selamat sayangku";
		GameStrings.betterLuckText = "Semoga beruntung lain kali sayangku";
		GameStrings.goToFutureQuestion = "Apakah kamu ingin ke masa depan dengan 1 gem?";
		GameStrings.speedUpLabel = "Naikkan kecepatan";
		GameStrings.virtualKeyboardOnLabel = "Nyalakan analog";
		GameStrings.virtualKeyboardOffLabel = "Matikan analog";
		GameStrings.securityCodeLabel = "Persediaan Sandi";
		GameStrings.enterSecurityCodeLabel = "Masukkan password keamanan";
		// The digit count is only text in this message. Nothing in this method checks the length
		// of any input.
		GameStrings.securityCodeLengthText = "Password keamanan harus berupa 6 angka";
		GameStrings.createAccountHint = "Harap masukkan nomor HP atau email, "
										   + "kemudian masukkan password untuk membuat account baru";
		GameStrings.changeAccountWarning = "Kamu akan kehilangan account kamu selamanya jika "
									   + "kamu berganti ke account yang lain. Apakah kamu setuju?";
		GameStrings.registerProtectLabel = "Daftar untuk melindungi account";
		GameStrings.rechargeLockedText = "Kamu harus menyelesaikan misi mencari Dragon Ball bintang 6 untuk recharge";
		GameStrings.forumAndGemsLabel = "Forum and Beli lebih gems";
		GameStrings.noItemsForSaleText = "Tidak ada item untuk dibeli";
		GameStrings.pullUpHint = "Tekan atas untuk mendapatkan lebih banyak";
		GameStrings.pullDownHint = "Tekan bawah untuk mendapatkan lebih banyak";
		GameStrings.pageLabel = "Halaman";
		GameStrings.upTopLabel = "Ke atas";
		GameStrings.consignGoldButton = "Serahkan dengan\ngold";
		// The gold button is written over two lines and the gem button on one.
		GameStrings.consignGemButton = "Beri dengan gem";
		// This field holds the "Beri dengan gold" wording, while consignGoldButton above holds
		// the two-line "Serahkan" wording. The gem pair is the other way round.
		GameStrings.consignGoldLabel = "Beri dengan gold";
		GameStrings.consignGemLabel = "Serahkan dengan\ngem";
		// A two-line label, split by \n like collectMoneyLabel just below.
		GameStrings.cancelConsignLabel = "Batal\nmenyerahkan";
		GameStrings.collectMoneyLabel = "Ambil\nuang";
		GameStrings.soldLabel = "Terjual";
		GameStrings.sellingLabel = "Menjual";
		GameStrings.consignLabel = "Serahkan";
		GameStrings.noEnemyText = "Tidak ada musuh";
		GameStrings.rankLabel = "Peringkat";
		// The leading and trailing spaces are part of the value, as they are in
		// achievementPointsLabel. Trimming them runs the label into whatever text is placed beside
		// it.
		GameStrings.activePointLabel = " Active point ";
		GameStrings.registeringText = "Mendaftar";
		GameStrings.messageSentText = "Pesan terkirim, harap tunggu konfirmasi";
		GameStrings.messageNotDeliveredText = "Pesan tidak bisa dikirim. Harap periksa account anda dan mulai kembali game-nya";
		GameStrings.useForDiscipleLabel = "User untuk\nmurid";
		// Holds a different text from messageSentText above. The two are separate fields and must
		// be edited separately.
		GameStrings.messageDeliveredText = "Pesan terkirim";
		GameStrings.messageSendFailedText = "Pesan tidak bisa dikirim";
		GameStrings.predictionSentText = "Selamat, kamu baru saja berhasil mengirim pesan yang diprediksi.";
		GameStrings.messageFailedText = "Pengiriman pesan gagal.";
		GameStrings.passwordLengthText = "Password harus sepanjang 6 karakter (huruf)";
		GameStrings.privatePasswordDigitsText = "Masukkan nomor untuk password pribadi saja";
		GameStrings.enterPrivatePasswordLabel = "Masukkan password pribadi";
		GameStrings.changeAccountLabel = "Pilih akun";
		GameStrings.missingEmailPhoneText = "Email atau nomor HP tidak dimasukkan";
		GameStrings.missingPasswordText = "Password tidak dimasukkan";
		GameStrings.accountNameLengthText = "Nama account harus lebih panjang dari 5 karakter";
		GameStrings.invalidPhoneText = "Nomor HP tidak berlaku. Harap masukkan dengan format berikut: 0912345678 atau 84918765432";
		GameStrings.invalidEmailText = "Email tidak berlaku. Harap masukkan seperti format berikut: "
									 + "yournamehere@yahoo.com atau yournamehere@gmail.com";
		// Ends with \n, so splitting this value on line breaks gives an empty last line.
		// forgotPasswordLabel, checkAccountInfoText and the promote labels further down do the
		// same.
		GameStrings.registerAccountLabel = "Daftarkan account\nbaru\n";
		GameStrings.selectServerLabel = "Pilih\nserver";
		GameStrings.forgotPasswordLabel = "Lupa pass\n";
		// This field and passwordShortLabel below hold separate texts. Changing one leaves the other as it
		// is.
		GameStrings.passwordLabel = "Password";
		String[] registerHint = new String[] { "Tidak memiliki account? Harap", "memilih menu daftar" };
		GameStrings.messageLabel = "Pesan";
		// Same two-element shape as the tab pairs further down: first line, then the second line,
		// or "" when there is none.
		GameStrings.messageTabWords = new String[] { "Pesan", "" };
		GameStrings.noMessageText = "Tidak ada pesan";
		GameStrings.cancelProtectionQuestion = "Apakah kamu ingin membatalkan fungsi perlindungan account";
		GameStrings.checkAccountInfoText = "Harap periksa informasi account dengan baik untuk me-recover account. Jika lupa password\n";
		GameStrings.phoneNumberLabel = "Nomor HP";
		GameStrings.emailLabel = "Email";
		GameStrings.accountShortLabel = "Acc";
		GameStrings.passwordShortLabel = "Pwd";
		GameStrings.recoverPasswordText = "Untuk me-recover password harap kunjungi website http://game-portal.example/matkhau";
		GameStrings.gameTitle = "Dragon Ball";
		GameStrings.characterLabel = "Karakter";
		GameStrings.accountLabel = "Account";
		GameStrings.serverAccountLabel = "Server account";
		GameStrings.missingCharacterNameText = "Nama karakter tidak dimasukkan";
		GameStrings.characterNameShortText = "Nama karakter terlalu pendek";
		GameStrings.characterNameLongText = "Nama karakter tidak bisa lebih dari 15 huruf";
		GameStrings.renameCharacterText = "Nama karakter harus diganti";
		GameStrings.characterNameLabel = "Nama karakter";
		GameStrings.loginLabel = "Masuk";
		GameStrings.loginShortLabel = "Masuk";
		GameStrings.registerLabel = "Daftar";
		GameStrings.revengeLabel = "Balas dendam";
		GameStrings.pleaseWaitText = "Harap tunggu";
		GameStrings.connectingText = "Menyambung";
		GameStrings.downloadingText = "Downloading ";
		GameStrings.errorRestartText = "Error! Harap ulang kembali game.";
		GameStrings.errorText = "Error!";
		GameStrings.lostConnectionText = "Koneksi terputus";
		GameStrings.changeZoneLabel = "Ubah zona";
		GameStrings.selectZoneLabel = "Pilih zona";
		GameStrings.websiteForumLabel = "Website\nforum";
		GameStrings.serverLabel = "Server";
		String[] mainMenu = new String[] { "Inventory", "Kriya", "Potential", "Info", "Perlengkapan" };
		// The first prefix is the empty string, so position 0 adds no label text of its own.
		GameStrings.characterInfoPrefixes = new String[] { "", "Planit:", "Rambut:" };
		// Three names. masterNames further down has three rows, the same count.
		GameStrings.raceNames = new String[] { "Earth", "Namekian", "Saiyan" };
		// Ten options in a fixed order. Inserting or removing one shifts every option after it to
		// a different index.
		GameStrings.playerMenuOptions = new String[] { "Tantangan", "Praktek", "PK", "Tambah teman", "Undang clan", "Recover", "Informasi", "Chat pribadi", "Undang ke clan", "Blok undangan ke clan" };
		// Each entry holds two strings, one per line. A trailing hyphen marks a word broken across
		// the two, and "" is used when the label fits on one line. mainTabNamesWithClan below inserts
		// "Clan" at index 3, so the "Func-tion" pair is at index 3 here but at index 4 there.
		GameStrings.mainTabNames = new String[][] { { "Quest", "" }, { "Inven-", "tory" }, { "Skill", "" }, { "Func-", "tion" } };
		// Five pairs against four in mainTabNames. Everything up to the inserted "Clan" pair
		// matches that array element for element.
		GameStrings.mainTabNamesWithClan = new String[][] { { "Quest", "" }, { "Inven-", "tory" }, { "Skill", "" }, { "Clan", "" }, { "Func-", "tion" } };
		// The first two entries are the same pairs, in the same order, as discipleTabNamesShort
		// below, which leaves out the inventory pair.
		GameStrings.discipleTabNames = new String[][] { { "Dis-", "ciple" }, { "Status", "" }, { "Inven-", "tory" } };
		GameStrings.discipleTabNamesShort = new String[][] { { "Dis-", "ciple" }, { "Status", "" } };
		// Five entries, each made of the same word, a \n, and one key letter. shortcutNumberKeys
		// below follows the same pattern with digits, also five entries.
		GameStrings.shortcutLetterKeys = new String[] { "Tambah\nQ", "Tambah\nW", "Tambah\nE", "Tambah\nR", "Tambah\nT" };
		GameStrings.shortcutNumberKeys = new String[] { "Tambah\n7", "Tambah\n8", "Tambah\n9", "Tambah\n1", "Tambah\n3" };
		GameStrings.skillNotUpgradedText = "Teknik seranganmu tidak menambah point";
		GameStrings.outOfSenzuText = "Senzu Bean habis. Datang kembali untuk mengambil lagi";
		GameStrings.alreadyInZoneText = "Kamu sudah di daerah ini";
		// Five separate pieces rather than one sentence. The first three are short fragments, and
		// the last two read as one message split across two entries.
		GameStrings.questFindParts = new String[] { "Fenemukan", "di", "untuk menerima quest.",
												  "Kamu telah menyelesaikan semua quest di versi ini",
												  "harap menunggu versi yang akan datang." };
		// Four options. Only the last contains \n, which puts its cost on a second line.
		GameStrings.deathMenuOptions = new String[] { "Darah habis", "Tunggu", "Kembali ke rumah", "Revive sekarang\n(1 gem)" };
		// Length is slot 4 of the table, which is 3 from "   ".length(). The three assignments
		// below each index it through a different table slot.
		String[] searchMenu = new String[intConstants[4]];
		searchMenu[intConstants[1]] = "Peta";
		searchMenu[intConstants[2]] = "Penca\n-rian";
		searchMenu[intConstants[0]] = "Clan";
		// Length comes from slot 11 of the table. Each of the seventeen assignments below indexes
		// through another slot, and any index not below that length throws
		// ArrayIndexOutOfBoundsException during loadStrings. That would happen before tips is set.
		String[] classHints = new String[intConstants[11]];
		// Slots are read in the order 1, 2, 0, 4, 5, 3, 7, 8, 9, 10, 6 and then 12 to 17. The
		// position each hint takes depends on the table value, not on where its line sits in this
		// method.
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
		// Uses slot 17, the last entry of the table. Every table slot has now been read at least
		// once.
		classHints[intConstants[17]] = "Kehabisan Gem? Cari NPC Bora";
		// Assigned only after all 17 slots are set, so tips never refers to an array
		// this call has left partly filled.
		GameStrings.tips = classHints;
		GameStrings.classQuestText = "Setelah bergabung di kelas, kamu akan menerima quest dari Kepala Sekolah";
		GameStrings.serialNumberLabel = "Nomor seri";
		GameStrings.cardCodeLabel = "Kode kartu";
		GameStrings.cardProvidersText = "Pay Vina, Mobi, Viettel, VTC";
		GameStrings.payCardLabel = "Kartu bayar";
		GameStrings.enterSerialText = "Harap masukkan nomor seri";
		GameStrings.enterCardCodeText = "Harap masukkan kode kartu";
		// Short suffixes with no leading space in the stored value, the same as millionSuffix.
		GameStrings.billionSuffix = "bil";
		GameStrings.millionSuffix = "mil";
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
		// The value is in English, as are clearLabel, okLabel and several other labels here.
		GameStrings.enterLabel = "Enter";
		GameStrings.newCharacterLabel = "Karakter baru";
		GameStrings.backLabel = "Kembali";
		GameStrings.goldWord = "gold";
		GameStrings.gemWord = "gem";
		GameStrings.rubyWord = "ruby";
		// The value has no trailing space or colon.
		GameStrings.pkPointPrefix = "PK Point kamu adalah";
		GameStrings.attacksYouSuffix = "menyerangmu";
		GameStrings.notEnoughKiText = "Tidak cukup KI";
		GameStrings.receivedText = "Kamu menerima";
		GameStrings.learnedPrefix = "Kamu telah mempelajari";
		GameStrings.friendLabel = "Teman";
		GameStrings.enemyLabel = "Musuh";
		GameStrings.noFriendText = "Tidak ada teman";
		GameStrings.worldChatLabel = "World chat";
		GameStrings.changeFlagLabel = "Ganti bendera";
		GameStrings.optionLabel = "Pilihan";
		GameStrings.highGraphicsOption = "Naikkan resolusi (device kuat)";
		GameStrings.lowGraphicsOption = "Turunkan resolusi (device lemah)";
		GameStrings.serverNoticeOffLabel = "Matikan pemberitahuan Server";
		GameStrings.serverNoticeOnLabel = "Hidupkan pemberitahuan Server";
		GameStrings.auraOnLabel = "Nyalakan aura khusus";
		GameStrings.auraOffLabel = "Matikan aura khusus";
		GameStrings.chestLabel = "Peti";
		// Same pair shape as the mainTabNames entries: a trailing hyphen on the first element
		// marks a word broken onto the second.
		GameStrings.chestTabWords = new String[] { "Peti", "" };
		GameStrings.inventoryTabWords = new String[] { "Inven-", "taris" };
		GameStrings.combineTabWords = new String[] { "mengga-", "bungkan" };
		GameStrings.mapTabWords = new String[] { "Peta", "" };
		GameStrings.giveItemTabWords = new String[] { "membe-", "rikan" };
		GameStrings.receiveItemTabWords = new String[] { "mene-", "rima" };
		GameStrings.zoneTabWords = new String[] { "Zona", "" };
		GameStrings.zoneLabel = "Zona";
		GameStrings.mapLabel = "Peta";
		GameStrings.receiveItemLabel = "Terima item";
		GameStrings.receiveLabel = "Terima";
		GameStrings.receiveAllLabel = "Terima semua";
		GameStrings.questMapHint = "Pergi ke titik berkedip di peta untuk pencarian";
		GameStrings.earthOnlyText = "Hanya untuk Bumi\n";
		GameStrings.namekOnlyText = "Hanya untuk Namekian\n";
		GameStrings.saiyanOnlyText = "Hanya untuk Saiyan\n";
		GameStrings.powerRequiredLabel = "Power dibutuhkan";
		GameStrings.yourPowerLabel = "Power kamu";
		GameStrings.usedLabel = "Dipakai";
		GameStrings.slotWord = "tempat";
		GameStrings.upgradeLabel = "Upgrade";
		GameStrings.upgradingLabel = "Sedang mengupgrade";
		GameStrings.addShortcutLabel = "Tambahkan\nShort cut";
		GameStrings.intoSlotLabel = "di\ntempat";
		// Both fields get the same text here but stay separate, so editing one leaves the other
		// unchanged. talkLabel and chatLabel, and takeLabel and receiveLabel, are in the same
		// position.
		GameStrings.moveToChestButton = "Pindahkan ke peti";
		GameStrings.moveToChestLabel = "Pindahkan ke peti";
		GameStrings.talkLabel = "Chat";
		GameStrings.missText = "Meleset";
		GameStrings.giveLabel = "Sumbang";
		GameStrings.takeLabel = "Terima";
		GameStrings.doubleTapHint = "Tekan dua kali";
		GameStrings.canHarvestText = "Bisa memanen";
		// Both values end with an opening parenthesis that is part of the stored text, and neither
		// holds a closing one.
		GameStrings.pressYToAccept = "Tekan Y untuk terima (";
		GameStrings.pressHashToAccept = "Tekan # untuk terima (";
		GameStrings.restartToUpdateText = "Harap ulangi game";
		GameStrings.onlineLabel = "Online";
		GameStrings.offlineLabel = "Offline";
		GameStrings.makeFriendLabel = "Berteman";
		GameStrings.chatPlayerLabel = "Chat dengan pemain";
		GameStrings.chatWithLabel = "Chat dengan";
		GameStrings.clanDonateCapsuleLabel = "Capsule Donate";
		GameStrings.personalCapsuleLabel = "Personal Capsule";
		GameStrings.clanCapsuleLabel = "Clan's Capsule";
		GameStrings.giveBeanLabel = "Berikan bean";
		GameStrings.receiveBeanLabel = "Terima bean";
		GameStrings.requestBeanLabel = "Minta bean";
		GameStrings.timesSuffix = "waktu";
		GameStrings.receivedLabel = "Diterima";
		GameStrings.powerLabel = "Power";
		GameStrings.joinDateLabel = "Tanggal bergabung";
		GameStrings.clanLeaderLabel = "Pemimpin Clan";
		GameStrings.clanColeaderLabel = "Wakil pemimpin clan";
		GameStrings.powerPointsLabel = "Power points";
		GameStrings.memberLabel = "Anggota";
		GameStrings.memberTabWords = new String[] { "Anggota", "" };
		// Both elements are non-empty, so the caption always shows on two lines.
		GameStrings.clanChatTabWords = new String[] { "Chat", "clan" };
		GameStrings.leaveClanTabWords = new String[] { "Menin-", "ggalkan" };
		GameStrings.createClanTabWords = new String[] { "Memb-", "uat" };
		GameStrings.findClanTabWords = new String[] { "Mene-", "mukan" };
		// One element each, where the neighbouring tab arrays have two.
		GameStrings.sloganTabWords = new String[] { "Slogan" };
		GameStrings.iconTabWords = new String[] { "Icon" };
		GameStrings.requestBeanTabWords = new String[] { "Permintaan", "kacang" };
		GameStrings.levelShortLabel = "Level";
		GameStrings.clanBirthdayLabel = "Ulang tahun clan";
		GameStrings.clanListLabel = "Daftar clan";
		GameStrings.noClanText = "Tidak bergabung dengan clan";
		// Five lines. The first two form one sentence, and the last two form another.
		GameStrings.soleMemberLines = new String[] { "Kamulah satu-satunya","anggota klan ini", "Seseorang bisa meminta untuk bergabung", "Kamu bisa memilih pemain lain","untuk mengundang mereka ke clan" };
		GameStrings.enterClanNameLabel = "Masukkan nama clan";
		GameStrings.clanNameLabel = "Nama clan";
		GameStrings.clanChatLabel = "Chat clan";
		GameStrings.enterNewClanNameLabel = "Masukkan nama clan yang ingin kamu buat";
		GameStrings.enterClanSloganLabel = "Masukkan slogan clan";
		GameStrings.joinClanQuestion = "Apakah kamu ingin bergabung dengan clan?";
		GameStrings.selectClanIconLabel = "Pilih icon clan";
		GameStrings.requestJoinClanLabel = "Permintaan bergabung ke clan";
		GameStrings.viewMembersLabel = "Lihat anggota clan";
		// Both promote labels end with \n, while demoteLabel and kickMemberLabel below do not.
		GameStrings.promoteColeaderLabel = "Memerintah wakil pemimpin\n";
		GameStrings.promoteLeaderLabel = "Memerintah pemimpin\n";
		GameStrings.demoteLabel = "Bubarkan";
		GameStrings.kickMemberLabel = "Keluarkan anggota";
		GameStrings.missingClanNameText = "Harap masukkan nama clan";
		GameStrings.missingClanSloganText = "Harap masukkan slogan clan";
		GameStrings.clanNotFoundText = "Tidak bisa menemukan clan";
		GameStrings.agoWord = "lalu";
		GameStrings.findingClanText = "Mencari clan";
		GameStrings.tradeLabel = "Bertukar";
		// Four similar lock texts in separate fields: two for the unlocked state and two for the
		// locked state.
		GameStrings.notLockedSuffix = "Tidak mengunci transaksi";
		GameStrings.notLockedText = "Transaksi tidak terkunci";
		GameStrings.lockedSuffix = "Transaksi terkunci";
		GameStrings.lockedText = "Transaksi dikunci";
		GameStrings.lockTradeLabel = "Kunci transaksi";
		GameStrings.waitOpponentLockText = "Menunggu lawan mengunci transaksi";
		GameStrings.pressDoneText = "Tekan 'Selesai'";
		GameStrings.doneLabel = "Selesai";
		GameStrings.opponentLabel = "Lawan";
		GameStrings.youLabel = "Kamu";
		GameStrings.lockLabel = "Kunci";
		GameStrings.tradeAmountLabel = "Jumlah Transaksi";
		// The same word as exitLabel but a separate field. removeLabel next to it holds different
		// text.
		GameStrings.takeOutLabel = "Keluar";
		GameStrings.removeLabel = "Tinggalkan";
		GameStrings.sellLabel = "Jual";
		GameStrings.enterTradeMoneyText = "Masukkan uang untuk bertransaksi";
		GameStrings.enterMoneyLabel = "Masukkan uang";
		GameStrings.wrongAmountText = "Jumlah salah, harap ulang kembali";
		GameStrings.notEnoughMoneyText = "Uang tidak cukup, harap ulang kembali";
		// Quantity prompts are kept apart from the money prompts above, even where the texts
		// match.
		GameStrings.enterTradeQuantityText = "Masukkan jumlah yang hendak ditukarkan";
		// enterQuantityLabel and wrongQuantityText are assigned here, apart from enterMoneyLabel
		// above, so quantity and money prompts can differ.
		GameStrings.enterQuantityLabel = "Masukkan jumlah";
		// Same text as wrongAmountText above, but stored in its own field.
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
		GameStrings.shopGreeting = "Apa yang ingin kamu beli?";
		GameStrings.teacherGreeting = "Apa yang ingin kamu pelajari?";
		GameStrings.tradeConfirmQuestion = "Apakah kamu yakin ingin bertukar dengan item ini?";
		GameStrings.learnWithLabel = "Belajar dengan";
		GameStrings.buyWithLabel = "Beli dengan";
		GameStrings.exhaustedActionText = "Kamu tidak bisa melakukan ini saat mati";
		GameStrings.useForCombineLabel = "Gunakan untuk kombinasi";
		GameStrings.useForTradeLabel = "Gunakan untuk bertukar";
		GameStrings.worldChatNoGemText = "Tidak cukup gem untuk chat di world channel";
		GameStrings.worldChatPrompt = "Chat di world channel (5 gem)";
		GameStrings.tradeRequestSuffix = "ingin bertukar dengan kamu, terima?";
		GameStrings.upgradedPrefix = "Kamu baru saja mengupgrade";
		GameStrings.toLevelWord = "ke";
		GameStrings.potentialToLearnWord = "potential pts";
		GameStrings.potentialPointsLabel = "Potential points";
		GameStrings.achievementPointsLabel = " Achievement point ";
		GameStrings.increaseWord = "bertambah";
		GameStrings.increaseLabel = "Bertambah";
		GameStrings.youOnlyHavePrefix = "Kamu hanya memiliki";
		GameStrings.practiceMoreText = "potential points. Mari latihan lagi untuk mendapatkannya.";
		GameStrings.useQuestionPrefix = "Apakah kamu ingin menggunakan";
		GameStrings.potentialToAddText = "potential pts untuk ditambahkan";
		// The five question suffixes share the "untuk ...?" form, one for each stat named by the
		// labels below.
		GameStrings.hpQuestionSuffix = "untuk HP?";
		GameStrings.kiQuestionSuffix = "untuk KI?";
		GameStrings.attackQuestionSuffix = "untuk serangan?";
		GameStrings.armorQuestionSuffix = "untuk armor?";
		GameStrings.criticalQuestionSuffix = "untuk critical?";
		GameStrings.whenHavePrefix = "Saat kamu punya";
		GameStrings.freeUpgradeText = "potential points, kamu bisa meng-upgrade dengan gratis";
		GameStrings.buyRecipeText = "Disamping itu kamu bisa membeli resep di Uron untuk belajar dengan cepat";
		GameStrings.hpLabel = "HP";
		GameStrings.kiLabel = "KI";
		GameStrings.attackStatLabel = "Serang";
		GameStrings.armorLabel = "Armor";
		GameStrings.staminaLabel = "Vitality";
		GameStrings.criticalLabel = "Critical";
		GameStrings.levelLabel = "Level";
		GameStrings.kiCostPrefix = "Pemakaian KI:";
		GameStrings.speedLabel = "Speed (alternatively, Kecepatan)";
		GameStrings.millisecondWord = "milidetik";
		GameStrings.maxLevelText = "Level maksimum tercapai";
		GameStrings.nextLevelPrefix = "Level berikut dibutuhkan";
		GameStrings.potentialWord = "potential";
		GameStrings.notLearnedText = "Belum dipelajari";
		GameStrings.learnRequirePrefix = "Butuh";
		GameStrings.learnLabel = "Belajar";
		GameStrings.gainHpText = "untuk mendapatkan 20 HP";
		GameStrings.gainMpText = "untuk mendapatkan 20 MP";
		GameStrings.gainPowerText = "untuk mendapatkan 1 power point";
		// Three rows of three names each. Rows follow the same order as raceNames, and nothing in
		// this method ties the two arrays together except that shared order.
		GameStrings.masterNames = new String[][] { { "Gohan","Krillin", "Yamcha" }, { "Dende", "Piccolo", "Kami" }, { "Vegeta","Raditz", "Kakarot" } };
		GameStrings.questPlaceLabel = "Tempat quest";
		GameStrings.noQuestText = "Kamu tidak memiliki quest.";
		GameStrings.questRewardPrefix = "Hadiah karena selesai";
		GameStrings.achievementQuestLabel = "Quest achievement";
		GameStrings.equipmentLabel = "Perlengkapan";
		GameStrings.whatToDoText = "Apa yang ingin kamu lakukan";
		GameStrings.selectDestinationText = "Pilih tujuanmu";
		GameStrings.hideWorldChatText = "OK untuk menonaktifkan Dunia Saluran";
		GameStrings.showWorldChatText = "OK untuk menyalakan world channel";
		GameStrings.newGameLabel = "Game baru";
		GameStrings.playAccountLabel = "Account bermain";
		GameStrings.versionLabel = "Versi";
		// The trailing space is part of the stored value, as in downloadingText.
		GameStrings.labelSubVersion = "build ";
		GameStrings.labelUnknown = "Tidak diketahui";
		GameStrings.priceLabel = "Harga";
		GameStrings.levelTooLow = "Level kamu terlalu rendah";
		GameStrings.infoLabel = "Info";
		// Reads gameTitle, so this line has to come after gameTitle is assigned further up; moving
		// it earlier in the method would store whatever value the field held before. The array
		// keeps the string it read here, so a later reassignment of gameTitle does not change this
		// element.
		GameStrings.labelsByType = new String[] { GameStrings.gameTitle };
		// The last assignment. Every field above is set before loadStrings returns, and no step
		// depends on an earlier field except tips, which waits for its array to be
		// filled.
		GameStrings.notRegisteredText = "Tidak mendaftar belum";
	}
}
