/*
 * Holds three road types and compares by value: equals and hashCode use all three fields, so two
 * statuses with the same types count as the same.
 */
package com.tencent.map.navi.data;

/**
 * The road type under the car and of the first two parallel roads (0-7).
 */
public class ParallelRoadStatus {
    private int currRoadType;
    private int firstHintRoadType;
    private int secondHintRoadType;

    public int getCurrRoadType() {
        return currRoadType;
    }

    public void setCurrRoadType(int currRoadType) {
        this.currRoadType = currRoadType;
    }

    public int getFirstHintRoadType() {
        return firstHintRoadType;
    }

    public void setFirstHintRoadType(int firstHintRoadType) {
        this.firstHintRoadType = firstHintRoadType;
    }

    public int getSecondHintRoadType() {
        return secondHintRoadType;
    }

    public void setSecondHintRoadType(int secondHintRoadType) {
        this.secondHintRoadType = secondHintRoadType;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, and it accepts a subclass instance with the same three
        // values.
        if (!(o instanceof ParallelRoadStatus)) {
            return false;
        }
        ParallelRoadStatus p = (ParallelRoadStatus) o;
        return p.currRoadType == currRoadType && p.firstHintRoadType == firstHintRoadType && p.secondHintRoadType == secondHintRoadType;
    }

    @Override
    public int hashCode() {
        // For example, (1, 2, 3) gives (1*31 + 2)*31 + 3 = 1026, and equal statuses always give
        // equal hashes. The fields are mutable, so changing one after using the object in a
        // HashSet or as a map key changes its hash.
        return (currRoadType * 31 + firstHintRoadType) * 31 + secondHintRoadType;
    }
}
