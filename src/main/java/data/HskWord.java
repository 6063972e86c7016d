/*
 * Serializable word record filled by Queries.hskWords; a negative id stands for a row of the
 * user's words table.
 */
package data;

import java.io.Serializable;

/**
 * One row of the hsk_words table; userAnswer holds the meaning picked in a quiz.
 */
public class HskWord implements Serializable {

    public int id;
    public String hanzi;
    public String pinyin;
    public String meaning;
    public int level;
    public String userAnswer;
}
