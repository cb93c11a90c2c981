// Stand-in for Anko sqlite's column types and modifiers (INTEGER, TEXT, PRIMARY_KEY, UNIQUE, AUTOINCREMENT, plus).
@file:JvmName("SqlTypesKt")
package org.jetbrains.anko.db

/**
 * No render() here, unlike Anko's SqlType; createTable in this stub uses toString for the column
 * text.
 */
interface SqlType {
    val name: String
    val modifier: String?
    operator fun plus(m: SqlTypeModifier): SqlType
}

interface SqlTypeModifier {
    val modifier: String
    companion object {
        fun create(modifier: String): SqlTypeModifier = SqlTypeModifierImpl(modifier)
    }
}

private class SqlTypeImpl(override val name: String, override val modifier: String? = null) : SqlType {
    override fun plus(m: SqlTypeModifier): SqlType = SqlTypeImpl(name, if (modifier == null) m.modifier else "$modifier ${m.modifier}")
    override fun toString() = if (modifier == null) name else "$name $modifier"
}

private class SqlTypeModifierImpl(override val modifier: String) : SqlTypeModifier

operator fun SqlTypeModifier.plus(m: SqlTypeModifier): SqlTypeModifier = SqlTypeModifierImpl("$modifier ${m.modifier}")

val INTEGER: SqlType = SqlTypeImpl("INTEGER")
val TEXT: SqlType = SqlTypeImpl("TEXT")
val PRIMARY_KEY: SqlTypeModifier = SqlTypeModifierImpl("PRIMARY KEY")
val UNIQUE: SqlTypeModifier = SqlTypeModifierImpl("UNIQUE")
val AUTOINCREMENT: SqlTypeModifier = SqlTypeModifierImpl("AUTOINCREMENT")
