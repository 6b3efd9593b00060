package d.text;

/**
 * Base of the text helper classes.
 */
public class TextBase
{
}
