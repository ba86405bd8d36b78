package unnamed;

/**
 * One choice of the searchable spinners: an id sent to the server, a title and subtitle shown
 * with an icon, and whether it is checked.
 */
public class SpinnerItem {
    private final String id;
    private final String title;
    private final String subtitle;
    private final int icon;
    private boolean checked;

    public SpinnerItem(String id, String title, String subtitle, int icon, boolean checked) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.checked = checked;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
