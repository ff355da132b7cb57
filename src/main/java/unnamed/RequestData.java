package unnamed;

/** The request a confirmation carries to its confirm action. */
public class RequestData {
	public byte kind;
	public byte value;
	public byte extra;
}
