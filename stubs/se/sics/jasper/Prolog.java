/*
 * Stand-in for SICStus Prolog's Jasper interface, which no package registry serves. Jasper.newProlog
 * builds one of these over a tuProlog engine, which does the real solving.
 */
package se.sics.jasper;

import java.util.Map;

public interface Prolog
{
    /**
     * Solves goal, a text that ends with a full stop. On success each named variable of the goal is
     * put into varMap as name to the text of its binding, and true comes back; on failure false
     * comes back and varMap is left as it was.
     */
    boolean query(String goal, Map varMap) throws Exception;
}
