import java.util.HashMap;
import java.util.LinkedList;

import se.sics.jasper.Prolog;

public class Client
{

	Prolog jp;
	HashMap bindings;
	Client(Prolog p)
	{
		jp = p;
		bindings = new HashMap();
	}

	/**
	 * Queries are serialized on this client and on the shared Prolog object. The result is the
	 * binding map as text, "{}" when the goal has no solution, or an empty list when the query
	 * throws.
	 */
	public synchronized LinkedList askProlog(String qs)
	{
	    LinkedList ret = new LinkedList();
	    try
	    {
	       bindings = new HashMap();
	       synchronized (jp)
	       {
	    	   jp.query(qs,bindings);
	    	   ret.add(bindings.toString());
	       }   
	    }
	    catch (Exception e) 
	    {
	    	e.printStackTrace();
	    }
	    return ret;
	}
	
}
