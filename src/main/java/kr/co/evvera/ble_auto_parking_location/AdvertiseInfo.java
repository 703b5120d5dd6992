/*
 * Mutable holder for one advertisement's user-supplied fields. Only rank and uuidSource have
 * getters: RankComparator sorts by rank, and BleAdvertiser reads uuidSource to build the user
 * packet UUID.
 */
package kr.co.evvera.ble_auto_parking_location;

public class AdvertiseInfo {
    /**
     * makeUserAdvertiseData splits this after four characters, so a six-character value keeps the
     * resulting UUID in the 8-4-4-4-12 group shape.
     */
    private String uuidSource = "";

    private String userName = "";
    private String title = "";
    private String note = "";

    private int rank = 0;
    private int count = 0;

    private int seq = 0;

    public void setUserName(String name) {
        this.userName = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setUuidSource(String uuidSource) { this.uuidSource = uuidSource; }

    public void setRank(int rank) { this.rank = rank; }

    public int getRank() { return rank; }

    public String getUuidSource() { return uuidSource; }


}
