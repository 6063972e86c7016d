/*
 * Serializable record of a character, filled by Queries.toChar, so it can travel as an Intent
 * extra.
 */
package data;

import java.io.Serializable;

/**
 * One row of the chars table; occurrences counts the HSK words that contain the character.
 */
public class CharacterEntry implements Serializable {

    public int id;
    public String character;
    public String pinyin;
    public String definition;
    public String radical;
    public String decomposition;
    public String etymology;
    public String semantic;
    public String phonetic;
    public String hint;
    /**
     * Levels 1..6 are HSK levels and 7 marks characters outside HSK, as searchChars filters them.
     */
    public int level;
    public int occurrences;
}
