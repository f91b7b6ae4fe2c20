/**
 * Pairs a message text with the Bot that sent it; equals compares only the text, so the same words
 * from two senders are equal.
 */
public class Message
{
    private String message;
    private Bot sender;

    public Message(String message, Bot sender)
    {
        this.message = message;
        this.sender = sender;
    }

    public Bot getSender()
    {
        return sender;
    }

    public String getMessage()
    {
        return message;
    }

    public boolean equals(Object o)
    {
        if(((Message)o).getMessage().equals(message))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public String toString()
    {
        return message;
    }
}
