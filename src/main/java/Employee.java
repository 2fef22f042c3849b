/**
 * Holds one employee's identifiers, name, twenty independent pay-level flags and a manager flag,
 * all set once by the constructor. The flags are not exclusive: any mix can be true. getTypeCount
 * reports how many are set, and getOnlyPayType reports which one; that result names the single
 * level only when the count is 1.
 */
public class Employee {

    String id;
    String accountingId;
    String name;
    /**
     * These are twenty separate fields rather than an array, so the constructor and both methods
     * below each list every one; adding a level means editing all three.
     */
    boolean payLevel1;
    boolean payLevel2;
    boolean payLevel3;
    boolean payLevel4;
    boolean payLevel5;
    boolean payLevel6;
    boolean payLevel7;
    boolean payLevel8;
    boolean payLevel9;
    boolean payLevel10;
    boolean payLevel11;
    boolean payLevel12;
    boolean payLevel13;
    boolean payLevel14;
    boolean payLevel15;
    boolean payLevel16;
    boolean payLevel17;
    boolean payLevel18;
    boolean payLevel19;
    boolean payLevel20;
    /**
     * Stored alongside the pay flags but read by neither method here.
     */
    boolean manager;

    /**
     * Arguments map by position: after id, accountingId and name, the next twenty booleans fill
     * payLevel1 through payLevel20 in order, and the last one sets manager. A misordered call
     * still compiles, because all twenty-one share the boolean type.
     */
    public Employee(String id, String accountingId, String name, boolean payLevel1, boolean payLevel2, boolean payLevel3,
                    boolean payLevel4, boolean payLevel5, boolean payLevel6, boolean payLevel7, boolean payLevel8, boolean payLevel9,
                    boolean payLevel10, boolean payLevel11, boolean payLevel12, boolean payLevel13, boolean payLevel14, boolean payLevel15,
                    boolean payLevel16, boolean payLevel17, boolean payLevel18, boolean payLevel19, boolean payLevel20, boolean manager) {
        this.id = id;
        this.accountingId = accountingId;
        this.name = name;
        this.payLevel1 = payLevel1;
        this.payLevel2 = payLevel2;
        this.payLevel3 = payLevel3;
        this.payLevel4 = payLevel4;
        this.payLevel5 = payLevel5;
        this.payLevel6 = payLevel6;
        this.payLevel7 = payLevel7;
        this.payLevel8 = payLevel8;
        this.payLevel9 = payLevel9;
        this.payLevel10 = payLevel10;
        this.payLevel11 = payLevel11;
        this.payLevel12 = payLevel12;
        this.payLevel13 = payLevel13;
        this.payLevel14 = payLevel14;
        this.payLevel15 = payLevel15;
        this.payLevel16 = payLevel16;
        this.payLevel17 = payLevel17;
        this.payLevel18 = payLevel18;
        this.payLevel19 = payLevel19;
        this.payLevel20 = payLevel20;
        this.manager = manager;
    }

    public int getOnlyPayType() {
        // Stays -1 when no flag is set.
        int level = -1;
        // Each later check overwrites the earlier one, so the highest set level wins: with
        // payLevel3 and payLevel7 true the result is 7, and level 3 is not reported.
        if (payLevel1) {
            level = 1;
        }
        if (payLevel2) {
            level = 2;
        }
        if (payLevel3) {
            level = 3;
        }
        if (payLevel4) {
            level = 4;
        }
        if (payLevel5) {
            level = 5;
        }
        if (payLevel6) {
            level = 6;
        }
        if (payLevel7) {
            level = 7;
        }
        if (payLevel8) {
            level = 8;
        }
        if (payLevel9) {
            level = 9;
        }
        if (payLevel10) {
            level = 10;
        }
        if (payLevel11) {
            level = 11;
        }
        if (payLevel12) {
            level = 12;
        }
        if (payLevel13) {
            level = 13;
        }
        if (payLevel14) {
            level = 14;
        }
        if (payLevel15) {
            level = 15;
        }
        if (payLevel16) {
            level = 16;
        }
        if (payLevel17) {
            level = 17;
        }
        if (payLevel18) {
            level = 18;
        }
        if (payLevel19) {
            level = 19;
        }
        if (payLevel20) {
            level = 20;
        }
        return level;
    }

    /**
     * Counts true flags regardless of position, giving 0 to 20; with payLevel3 and payLevel7 true
     * it returns 2.
     */
    public int getTypeCount() {
        int count = 0;
        if (payLevel1) {
            count++;
        }
        if (payLevel2) {
            count++;
        }
        if (payLevel3) {
            count++;
        }
        if (payLevel4) {
            count++;
        }
        if (payLevel5) {
            count++;
        }
        if (payLevel6) {
            count++;
        }
        if (payLevel7) {
            count++;
        }
        if (payLevel8) {
            count++;
        }
        if (payLevel9) {
            count++;
        }
        if (payLevel10) {
            count++;
        }
        if (payLevel11) {
            count++;
        }
        if (payLevel12) {
            count++;
        }
        if (payLevel13) {
            count++;
        }
        if (payLevel14) {
            count++;
        }
        if (payLevel15) {
            count++;
        }
        if (payLevel16) {
            count++;
        }
        if (payLevel17) {
            count++;
        }
        if (payLevel18) {
            count++;
        }
        if (payLevel19) {
            count++;
        }
        if (payLevel20) {
            count++;
        }
        return count;
    }
}
