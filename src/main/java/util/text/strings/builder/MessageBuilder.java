package util.text.strings.builder;

/**
 * Starts a message that callers extend with append.
 */
public class MessageBuilder {

    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }
}
