package app.model;

/**
 * Event posted through EventBus that carries an integer action code.
 */
public class ActionEvent {
    public ActionEvent(int action, Object value){
        this.action = action;
    }

    public int action;
}
