/*
 * Keeps an ordered list of LCCClause items that can be inserted at the front or at an index,
 * removed by number, and written out as lines or as a Prolog-style list.
 */
import java.util.Iterator;
import java.util.LinkedList;

public class LCCStrategy
{
    LinkedList clauses = new LinkedList();

    public LCCStrategy(){}

    public void addClause(LCCClause clause)
    {
        clauses.add(clause);
    }

    public void addClause(String clause_pos, LCCClause clause)
    {
        if(clause_pos.contains("start"))
        {
            clauses.addFirst(clause);
        }
        else
        {
            // The position here is a zero-based list index, while removeClause counts from one.
            clauses.add(Integer.parseInt(clause_pos), clause);
        }
    }

    public void removeClause(String clause)
    {
        clauses.remove(Integer.parseInt(clause)-1);
    }

    public String toString()
    {
        Iterator it = clauses.iterator();
        String temp = "";
        while(it.hasNext())
        {
            temp += it.next() + "\n";
        }
        return temp;
    }

    public String toStringPrologList()
    {
        Iterator it = clauses.iterator();
        String temp = "[";
        while(it.hasNext())
        {
            temp += it.next() + ",";
        }
        // Items "a" and "b" give "[a,b,[]]", and an empty list gives "[[]]".
        temp += "[]]";
        return temp;
    }
}
