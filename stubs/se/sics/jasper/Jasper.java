/*
 * Stand-in for SICStus Prolog's Jasper interface, which no package registry serves. It hands the
 * work to tuProlog: newProlog consults a Prolog source file into a new tuProlog engine.
 */
package se.sics.jasper;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;

import alice.tuprolog.SolveInfo;
import alice.tuprolog.Struct;
import alice.tuprolog.Term;
import alice.tuprolog.Theory;
import alice.tuprolog.Var;

public class Jasper
{
    /**
     * argv and bootPath are not used. savFile names the Prolog source file to consult; a missing,
     * unreadable or malformed file throws.
     */
    public static Prolog newProlog(String[] argv, String bootPath, String savFile) throws Exception
    {
        final alice.tuprolog.Prolog engine = new alice.tuprolog.Prolog();
        InputStream in = new FileInputStream(savFile);
        try
        {
            engine.setTheory(new Theory(in));
        }
        finally
        {
            in.close();
        }
        return new Prolog()
        {
            public boolean query(String goal, Map varMap) throws Exception
            {
                SolveInfo info = engine.solve(goal);
                if (!info.isSuccess())
                    return false;
                for (Iterator it = info.getBindingVars().iterator(); it.hasNext();)
                {
                    Var var = (Var) it.next();
                    if (!var.isAnonymous())
                        varMap.put(var.getName(), write(var.getTerm()));
                }
                return true;
            }
        };
    }

    /**
     * Writes a term without operators or list brackets: compounds, lists and operator terms all
     * as name(arg,arg), so [a] gives .(a,[]) and 1+2 gives +(1,2). Atoms and numbers are written
     * as they are.
     */
    static String write(Term term)
    {
        if (!(term instanceof Struct))
            return term.toString();
        Struct struct = (Struct) term;
        if (struct.getArity() == 0)
            return struct.getName();
        String ret = struct.getName() + "(";
        for (int i = 0; i < struct.getArity(); i++)
        {
            ret += (i > 0 ? "," : "") + write(struct.getArg(i).getTerm());
        }
        return ret + ")";
    }
}
