/*
 * Abstract accessors only; each subclass stores the code and name itself, as models.Station does
 * in its fields.
 */
package com.cyledex.core.base;

/**
 * Something with a code and a name, such as a station (code) or a train (number); the filter
 * adapters show both.
 */
public abstract class NamedEntity {

    public abstract String getCode();

    public abstract void setCode(String code);

    public abstract String getName();

    public abstract void setName(String name);
}
