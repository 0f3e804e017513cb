package ralnolio;

/**
 * Declares no members, so it holds no state and offers no methods.
 */
public class RalnoLioHelper {
}
