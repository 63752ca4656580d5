package info.evvovio.common.extensions;

public class StringExtensions {

    /**
     * Inserts only between chunks, never at the ends: ("abcdef", "-", 2) gives "ab-cd-ef". period
     * must be positive, since zero throws ArithmeticException when sizing the builder.
     */
    public static String insertPeriodically(String text, String insert, int period) {
        StringBuilder builder = new StringBuilder(text.length() + insert.length() * (text.length() / period) + 1);

        int index = 0;
        String prefix = "";
        while (index < text.length()) {
            // Don't put the insert in the very first iteration.
            // This is easier than appending it *after* each substring
            builder.append(prefix);
            prefix = insert;
            builder.append(text.substring(index, Math.min(index + period, text.length())));
            index += period;
        }
        return builder.toString();
    }

}
