/*
 * Callback through which parsers and handlers pass each ParserEvent to a consumer.
 */
package norrivik;

public interface ParserListener{
    public void load(ParserEvent cue);
}
