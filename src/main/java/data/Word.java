/*
 * Plain serializable record of one user word, so a whole word can travel as one value; all fields
 * are public and unchecked.
 */
package data;

import java.io.Serializable;

/**
 * One of the user's own words (table words); nbr counts the times it was practised.
 */
public class Word implements Serializable {

    public int id;
    public int nbr;
    public int categ;
    public String hanzi;
    public String pinyin;
    public String pinyin2;
    public String english;
    public String remark;
    public String timestamp;
}
