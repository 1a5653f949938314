package app.manager;

/**
 * The home screen's manager: HomeActivity keeps a field of this type and calls nothing on it.
 */
public class HomeManager {
}
