/*
 * Describes one study time option, built either from an id with display info or from a duration in
 * minutes. Equality and hashing depend on id alone, so configs with the same id match in maps and
 * list lookups whatever their info or time. getMinuteTime returns the stored minutes and getTime
 * converts them to seconds.
 */
package com.bralerix.youth.model.team;

// 学习时间配置
public class StudyTimeConfig {
    private long   id;
    private String info;
    private int    time; // m

    /**
     * Leaves time at 0, so both time getters return 0 for a config built this way.
     */
    public StudyTimeConfig(long id, String info) {
        this.id = id;
        this.info = info;
    }

    /**
     * Leaves id at 0 and info null, so only the duration is set.
     */
    public StudyTimeConfig(int time) {
        this.time = time;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getMinuteTime() {
        return time;
    }

    /**
     * Converts stored minutes to seconds. For example, time 25 gives 1500.
     */
    public int getTime() {
        return time * 60;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * Hashes the id alone, matching equals.
     */
    @Override
    public int hashCode() {
        // Folds the high 32 bits of id into the low 32. For example, id 5 gives 5, and id 2^32
        // gives 1.
        return (int)(id ^ (id >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof StudyTimeConfig) {
            // Compares only the long ids and ignores both info and time.
            return ((StudyTimeConfig)o).id == this.id ? true : false;
        }
        return false;
    }
}
