/*
 * Holds an integer ID with a title and description text, exposed through plain getters and setters
 * with no checks; unset strings stay null and the ID stays 0.
 */
package ir.quatenex.dataobject;

public class Cancel {
    private String Description;
    private int ID;
    private String Title;

    public String getDescription() {
        return this.Description;
    }

    public int getID() {
        return this.ID;
    }

    public String getTitle() {
        return this.Title;
    }

    public void setDescription(String str) {
        this.Description = str;
    }

    public void setID(int i) {
        this.ID = i;
    }

    public void setTitle(String str) {
        this.Title = str;
    }
}
