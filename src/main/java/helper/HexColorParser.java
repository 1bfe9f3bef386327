package helper;

/**
 * Reads the hex field of the color picker: "RRGGBB" (opaque) or "AARRGGBB", with or without a
 * leading '#'. Text that is no hex color gives opaque black.
 */
public final class HexColorParser {
    private HexColorParser() {
    }

    public static int parse(String text) {
        String hex = text.trim();
        if (hex.startsWith("#")) {
            hex = hex.substring(1);
        }
        if (hex.isEmpty() || hex.length() > 8) {
            return 0xFF000000;
        }
        try {
            long value = Long.parseLong(hex, 16);
            return hex.length() <= 6 ? (int) (0xFF000000L | value) : (int) value;
        } catch (NumberFormatException e) {
            return 0xFF000000;
        }
    }
}
