/**
 * One pay level an employee can clock in under: the label from the control table and the level's
 * 1-based number. The pay-type list draws toString(), which is the label.
 */
public class PayType {

    String name;
    /**
     * The level number that a picked entry posts; Driver, named by PayLevel3, posts 3.
     */
    int number;

    public PayType(String name, int number) {
        this.name = name;
        this.number = number;
    }

    public String toString() {
        return name;
    }

}
