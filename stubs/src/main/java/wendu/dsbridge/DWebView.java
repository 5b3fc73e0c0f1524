// Stand-in of DSBridge's DWebView (library not served): a WebView whose page calls the objects added with
// addJavascriptObject through the "_dsbridge" JavaScript interface, call("namespace.method", json), where a method
// takes (Object args, CompletionHandler) and answers through the handler.
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private final Map<String, Object> objects = new HashMap<>();

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String method, String args) {
                return DWebView.this.call(method, args);
            }
        }, "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        objects.put(namespace == null ? "" : namespace, object);
    }

    /**
     * What the page's dsBridge.call does: runs the named method and gives back what it completed with ("" if it
     * completed nothing); null when no added object has that method.
     */
    public String call(String method, String args) {
        int dot = method.lastIndexOf('.');
        Object target = objects.get(dot < 0 ? "" : method.substring(0, dot));
        String name = method.substring(dot + 1);
        if (target == null) {
            return null;
        }
        final String[] result = new String[1];
        boolean found = false;
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.isAnnotationPresent(JavascriptInterface.class)
                    && m.getParameterTypes().length == 2) {
                found = true;
                try {
                    m.invoke(target, args, (CompletionHandler<Object>) retValue -> result[0] = String.valueOf(retValue));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return found && result[0] == null ? "" : result[0];
    }
}
