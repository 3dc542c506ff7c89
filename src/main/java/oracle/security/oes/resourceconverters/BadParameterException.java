package oracle.security.oes.resourceconverters;

/**
 * The checked BadParameterException.
 *
 */
public class BadParameterException extends BaseException
{
	/**
	 * Constructor
	 * @param message String
	 */
	public BadParameterException(String message)
	{
		super(message);
		_parmNum = 0;
	}

	/**
	 * Constructor with parameter position
	 * @param message is String description of exception
	 * @param parmNum is int parameter number
	 */
	public BadParameterException(String message, int parmNum)
	{
		super(message);
		_parmNum = parmNum;
	}

	/**
	 * Default Constructor
	 */
	public BadParameterException()
	{
		super();
	}

	/**
	 * Get the parameter number associated with the failing parameter
	 * @return int parameter number
	 */
	public int getParameterNumber()
	{
		// The result is 0 whenever no position was given: set explicitly by the message
		// constructor, and by the int default in the no-argument one.
		return _parmNum;
	}
	
	private int _parmNum;
}
