/*
 * Event that carries a UI action type code, taken from the constants below, plus an optional
 * message.
 */
package norrator.hello.library.event;

import norrator.hello.library.event.base.BaseEvent;

public class BaseActionEvent extends BaseEvent {

    public static final int DEFAULT = 0;
    /**
     * The type codes run consecutively from 0 for DEFAULT to 5 for FINISH_WITH_RESULT_OK.
     */
    public static final int SHOW_LOADING_DIALOG = 0 + 1;
    public static final int DISMISS_LOADING_DIALOG = 1 + 1;
    public static final int SHOW_TOAST = 2 + 1;
    public static final int FINISH = 3 + 1;
    public static final int FINISH_WITH_RESULT_OK = 4 + 1;

    private String message;

    public BaseActionEvent(int type) {
        super(type);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
