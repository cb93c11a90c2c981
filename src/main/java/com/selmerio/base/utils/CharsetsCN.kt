/*
 * Holds Charset constants looked up by name through Charset.forName; each one is resolved only on
 * first access, via lazy, and then reused.
 */
package com.selmerio.base.utils

import java.nio.charset.Charset

object CharsetsCN {
	
	val GB2312: Charset by lazy { Charset.forName("GB2312") }
	val GBK: Charset by lazy { Charset.forName("GBK") }
	val GB18030: Charset by lazy { Charset.forName("GB18030") }
	val UTF_8: Charset by lazy { Charset.forName("UTF-8") }
	val UTF_16: Charset by lazy { Charset.forName("UTF-16") }
	val UTF_32: Charset by lazy { Charset.forName("UTF-32") }
	val Unicode: Charset by lazy { Charset.forName("Unicode") }
}
