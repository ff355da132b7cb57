package unnamed;

/**
 * One option of an item (Unit.slots): its option template and the option's value.
 */
public class ItemRef {
	public NamedIndexPair owner;
	public int value;

	/** The template text with its first "#" replaced by the value, e.g. "Attack +#%" gives "Attack +5%". */
	public String getText() {
		String text = this.owner.text;
		int mark = text.indexOf('#');
		// Without '#' the text is returned unchanged; only the first '#' is replaced.
		if (mark < 0) {
			return text;
		}
		return new StringBuffer(text.substring(0, mark)).append(this.value).append(text.substring(mark + 1)).toString();
	}
}
