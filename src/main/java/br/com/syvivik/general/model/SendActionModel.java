package br.com.syvivik.general.model;

/**
 * An action queued in the SendAction table until LoadMessagesService sends it: cmd "a" add, "d"
 * delete, "r" report; type "m" message, "c" comment, "l" like; ref is the target's id.
 */
public class SendActionModel {
    private int actionID;
    private String actionCmd;
    private String type;
    private int ref = -1;
    private String message;

    public SendActionModel() {
    }

    public SendActionModel(String actionCmd, String type, int ref, String message) {
        this.actionCmd = actionCmd;
        this.type = type;
        this.ref = ref;
        this.message = message;
    }

    public int getActionID() {
        return actionID;
    }

    public void setActionID(int actionID) {
        this.actionID = actionID;
    }

    public String getActionCmd() {
        return actionCmd;
    }

    public void setActionCmd(String actionCmd) {
        this.actionCmd = actionCmd;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getRef() {
        return ref;
    }

    public void setRef(int ref) {
        this.ref = ref;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
