// Stand-in for Cocos 3.x (com.cocos.lib.CocosActivity): the project only checks instanceof.
package com.cocos.lib;

import android.app.Activity;

public class CocosActivity extends Activity {
}
