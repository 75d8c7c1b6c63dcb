/*
 * One range of a multiplicity, read and written either as int bounds or as strings. Each of the
 * four setters can throw InvalidEditingException.
 */
package com.fenralia.jude.api.inf.model;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;

/** One range of a multiplicity; in the int accessors -1 is an unlimited bound, -100 an undefined one. */
public interface IMultiplicityRange {
    int getLower();
    int getUpper();
    String getLowerString();
    String getUpperString();
    void setLower(int lower) throws InvalidEditingException;
    void setUpper(int upper) throws InvalidEditingException;
    void setLowerString(String lower) throws InvalidEditingException;
    void setUpperString(String upper) throws InvalidEditingException;
}
