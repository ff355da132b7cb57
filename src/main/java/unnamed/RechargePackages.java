package unnamed;

public final class RechargePackages {
    public static String[] prices;
    public static String[] labels;
    private static int[] intConstants;

    private static void initConstants() {
        (RechargePackages.intConstants = new int[6])[0] = (0x6A ^ 0x27 ^ (0x1C ^ 0x54));
        RechargePackages.intConstants[1] = ((0xC3 ^ 0x81) & ~(0x45 ^ 7));
        RechargePackages.intConstants[2] = " ".length();
        RechargePackages.intConstants[3] = "  ".length();
        RechargePackages.intConstants[4] = "   ".length();
        RechargePackages.intConstants[5] = (0x25 ^ 0x21);
    }

    static {
        // productIds, labels and prices are parallel arrays. Index i describes one package, so all
        // three must keep the same length and order.
        final String[] productIds = new String[] {"nr_nap_25", "nr_nap_150", "nr_nap_350", "nr_nap_800", "nr_nap_2500"};
        RechargePackages.labels = new String[] {"N\u1ea1p 25 ng\u1ecdc", "N\u1ea1p 150 ng\u1ecdc", "N\u1ea1p 350 ng\u1ecdc", "N\u1ea1p 800 ng\u1ecdc", "N\u1ea1p 2500 ng\u1ecdc"};
        // Prices are display strings that use a dot as the thousands separator. Nothing here
        // parses them as numbers.
        RechargePackages.prices = new String[] {"22.000 VND", "109.000 VND", "219.000 VND", "449.000 VND", "1.099.000 VND"};
        initConstants();
    }
}
