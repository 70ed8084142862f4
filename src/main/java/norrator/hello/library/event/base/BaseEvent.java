/*
 * Carries one int action code, fixed at construction and read back through getAction.
 */
package norrator.hello.library.event.base;

/**
 * 描述：EventBus 事件基类，携带一个动作码
 */
public class BaseEvent {

    private int action;

    public BaseEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

}
