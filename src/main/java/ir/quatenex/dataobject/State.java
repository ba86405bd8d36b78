/*
 * Mutable holder for a state's name, its integer id and two independent flags. Nothing links
 * isChecked and isDefault, and nothing stops several State objects from being marked default.
 */
package ir.quatenex.dataobject;

public class State {
    private String StateName;
    /**
     * Stays 0 until setStateXID is called.
     */
    private int StateXID;
    private boolean isChecked;
    private boolean isDefault;

    public String getStateName() {
        return StateName;
    }

    public int getStateXID() {
        return StateXID;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public void setStateXID(int stateXID) {
        StateXID = stateXID;
    }
}
