/*
 * Serializable holder for a prayer request: name, city, language, text, an id and an amem count,
 * each with a plain getter and setter. Identity rests on the id alone, since equals, hashCode and
 * compareTo all read only mId, so two requests with the same id count as equal and sort as ties
 * whatever their other fields hold.
 */
package br.com.syvivik.terco.model;

import java.io.Serializable;

public class PrayerRequest implements Serializable ,Comparable<PrayerRequest>{


    private String mName;
    private String mCity;
    private String mLanguage;
    private String mPrece;

    private int mId;
    private int mAmem;

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmPrece() {
        return mPrece;
    }

    public void setmPrece(String mPrece) {
        this.mPrece = mPrece;
    }

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }


    public int getmAmem() {
        return mAmem;
    }

    public void setmAmem(int mAmem) {
        this.mAmem = mAmem;
    }

    public String getmCity() {
        return mCity;
    }

    public void setmCity(String mCity) {
        this.mCity = mCity;
    }

    public String getmLanguage() {
        return mLanguage;
    }

    public void setmLanguage(String mLanguage) {
        this.mLanguage = mLanguage;
    }



    @Override
    public boolean equals(Object obj) {
        if(this == obj){
            return true;
        }
        // instanceof is false for null, so equals(null) returns false rather than throwing.
        if(!(obj instanceof PrayerRequest)){
            return false;
        }
        PrayerRequest req = (PrayerRequest) obj;

        return this.mId == req.mId;
    }

    @Override
    public int hashCode() {
        return this.mId;
    }


    @Override
    public int compareTo(PrayerRequest o) {
        // Uses comparisons instead of subtraction so large ids cannot overflow: Integer.MIN_VALUE
        // minus 1 would wrap to a positive number and invert the order.
        return this.mId < o.mId ? -1 : (this.mId > o.mId ? 1 : 0);
    }
}
