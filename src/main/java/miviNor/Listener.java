package miviNor;

public interface Listener {

	public void onEvent(talnoTor_2 type, Object data);

}
