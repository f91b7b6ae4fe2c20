/**
 * Wraps one clause string, which toString returns unchanged.
 */
public class LCCClause
{
    String clause;

    public LCCClause(String clause)
    {
        this.clause = clause;
    }

    public String toString()
    {
        return clause;
    }
}
