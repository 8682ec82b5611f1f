/*
 * Stand-in for the ad network SDK's response (the SDK is not available): an ad's type, "image" or
 * "text", and its content, an lcdui Image or a String.
 */
public class AdResponse {

	private String type;

	private Object content;

	public AdResponse(String type, Object content) {
		this.type = type;
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public Object getContent() {
		return content;
	}

}
