/*
 * Serializable record of one sentences row, copied column by column by Queries.toSentence.
 */
package data;

import java.io.Serializable;

/**
 * One row of the sentences table; number counts the times it was practised.
 */
public class Sentence implements Serializable {

    public int id;
    public int number;
    public String chinese;
    public String pinyin;
    public String english;
    public String remark;
    public String timestamp;
}
