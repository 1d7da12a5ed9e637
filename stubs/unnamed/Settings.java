// Stand-in for the page library's settings (not here): named only.
package unnamed;

public class Settings {

    public static class Setting {
    }
}
