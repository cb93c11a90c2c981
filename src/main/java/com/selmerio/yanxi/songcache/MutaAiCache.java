/*
 * Keeps rows in one SQLite table, muta_ai_table, inside the muta_ai.db database, using Anko's
 * database helpers. TableColumns supplies the table and column names that both the schema in
 * AICacheDB.onCreate and the DAO's queries read. The AICacheDB helper is built lazily on the
 * application context, and MutaAICacheDao reaches that same helper through its own lazy property.
 * save stamps each record with the current user from user preferences and the current time, then
 * inserts it. queryByFans returns the rows for that same current user and one fans value, oldest
 * update_time first.
 */
package com.selmerio.yanxi.songcache;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.selmerio.util.CursorUtils;
import com.selmerio.extensions.DbExtensionsKt;
import com.selmerio.yanxi.App;
import com.selmerio.yanxi.data.CacheAccessorsKt;
import com.selmerio.yanxi.entity.db.MutaAICacheDO;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.reflect.KProperty;
import kotlin.Pair;
import kotlin.Unit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.anko.db.DatabaseKt;
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper;
import org.jetbrains.anko.db.SelectQueryBuilder;
import org.jetbrains.anko.db.SqlOrderDirection;
import org.jetbrains.anko.db.SqlTypeModifier;
import org.jetbrains.anko.db.SqlTypesKt;

public final class MutaAiCache {

	  /**
	   * 表定义
	   */
	  public static final class TableColumns {

	    /**
	     * Singleton through which every other part of this file reads column names; the static
	     * block creates it.
	     */
	    public static final TableColumns INSTANCE;

	    public final String getTableName() {
	      return TABLE_NAME;
	    }

	    public final String getID() {
	      return ID;
	    }

	    public final String getType() {
	      return TYPE;
	    }

	    public final String getBody() {
	      return BODY;
	    }

	    public final String getFromUser() {
	      return fromUser;
	    }

	    public final String getToUser() {
	      return toUser;
	    }

	    public final String getFromAvatar() {
	      return fromAvatar;
	    }

	    public final String getToAvatar() {
	      return toAvatar;
	    }

	    public final String getFromName() {
	      return fromName;
	    }

	    public final String getToName() {
	      return toName;
	    }

	    public final String getUser() {
	      return USER;
	    }

	    public final String getFans() {
	      return fans;
	    }

	    public final String getUpdateTime() {
	      return updateTime;
	    }

	    /**
	     * Set in the static block below, so the getters above return these strings once the class
	     * is loaded.
	     */
	    private static String TABLE_NAME;
	    private static String ID;
	    private static String TYPE;
	    private static String BODY;
	    private static String fromUser;
	    private static String toUser;
	    private static String fromAvatar;
	    private static String toAvatar;
	    private static String fromName;
	    private static String toName;
	    private static String USER;
	    private static String fans;
	    private static String updateTime;

	    private TableColumns() {
	    }

	    static {
	      BODY = "body";
	      ID = "id";
	      TABLE_NAME = "muta_ai_table";
	      TYPE = "type";
	      USER = "user";
	      fromAvatar = "from_avatar";
	      toAvatar = "to_avatar";
	      fromName = "from_name";
	      toName = "to_name";
	      fans = "fans";
	      updateTime = "update_time";
	      fromUser = "from_user";
	      toUser = "to_user";



	      INSTANCE = new TableColumns();
	      // 表名
	      TABLE_NAME = "muta_ai_table";
	      // 自增id
	      ID = "id";
	      TYPE = "type";
	      BODY = "body";
	      fromUser = "from_user";
	      toUser = "to_user";
	      fromAvatar = "from_avatar";
	      toAvatar = "to_avatar";
	      fromName = "from_name";
	      toName = "to_name";
	      USER = "user";
	      fans = "fans";
	      updateTime = "update_time";
	    }

	  }

	  /**
	   * SQLite open helper for version 1 of muta_ai.db; it owns the table's schema and its version
	   * handling.
	   */
	  public static final class AICacheDB extends ManagedSQLiteOpenHelper {

	    public static final CompanionObject Companion;
	    private static String DB_NAME;
	    private static int DB_VERSION;
	    private static final Lazy instanceLazy;

	    public void onCreate(SQLiteDatabase db) {
	      Intrinsics.checkParameterIsNotNull(db, "db");
	      // Columns are id INTEGER PRIMARY KEY AUTOINCREMENT, type and update_time INTEGER, and
	      // all others TEXT. The true argument is Anko's ifNotExists flag, so onUpgrade and
	      // onDowngrade can call this again without failing on an existing table.
	      DatabaseKt.createTable(db, TableColumns.INSTANCE.getTableName(), true, kotlin.TuplesKt.to(TableColumns.INSTANCE.getID(), SqlTypesKt.getINTEGER().plus(SqlTypeModifier.Companion.create(SqlTypesKt.getPRIMARY_KEY().getModifier() + ' ' + SqlTypesKt.getAUTOINCREMENT().getModifier()))), kotlin.TuplesKt.to(TableColumns.INSTANCE.getType(), SqlTypesKt.getINTEGER()), kotlin.TuplesKt.to(TableColumns.INSTANCE.getBody(), SqlTypesKt.getTEXT()), kotlin.TuplesKt.to(TableColumns.INSTANCE.getToUser(), SqlTypesKt.getTEXT()), kotlin.TuplesKt.to(TableColumns.INSTANCE.getToName(), SqlTypesKt.getTEXT()), kotlin.TuplesKt.to(TableColumns.INSTANCE.getToAvatar(), SqlTypesKt.getTEXT()), kotlin.TuplesKt.to(TableColumns.INSTANCE.getFromUser(), SqlTypesKt.getTEXT()), kotlin.TuplesKt.to(TableColumns.INSTANCE.getFromName(), SqlTypesKt.getTEXT()), kotlin.TuplesKt.to(TableColumns.INSTANCE.getFromAvatar(), SqlTypesKt.getTEXT()), kotlin.TuplesKt.to(TableColumns.INSTANCE.getUser(), SqlTypesKt.getTEXT()), kotlin.TuplesKt.to(TableColumns.INSTANCE.getFans(), SqlTypesKt.getTEXT()), kotlin.TuplesKt.to(TableColumns.INSTANCE.getUpdateTime(), SqlTypesKt.getINTEGER()));
	    }

	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	      Intrinsics.checkParameterIsNotNull(db, "db");
	      // Drops the table if it exists and recreates it, so any version change discards every
	      // cached row instead of migrating it.
	      DatabaseKt.dropTable(db, TableColumns.INSTANCE.getTableName(), true);
	      this.onCreate(db);
	    }

	    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	      Intrinsics.checkParameterIsNotNull(db, "db");
	      // Same drop-and-recreate as onUpgrade, so opening with a lower version also empties the
	      // cache.
	      DatabaseKt.dropTable(db, TableColumns.INSTANCE.getTableName(), true);
	      this.onCreate(db);
	    }

	    public AICacheDB(Context ctx) {
	      // A null cursor factory gives SQLite's default cursors; the name and version come from
	      // the static fields set in the static block.
	      super(ctx, DB_NAME, (SQLiteDatabase.CursorFactory) null, DB_VERSION);
	    }

	    public static final Lazy getLazyInstance() {
	      return instanceLazy;
	    }

	    // Default-argument constructor: falls back to the application context
	    public AICacheDB(Context context, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
	      // Bit 1 of mask marks the context as omitted: with mask 1, 1 & 1 is 1, so the passed
	      // context is ignored and the application's is used; with mask 0 the given context is
	      // kept.
	      this((mask & 1) != 0 ? (Context) App.getInstance().getApplication() : context);
	    }

	    public AICacheDB() {
	      this((Context) null, 1, (kotlin.jvm.internal.DefaultConstructorMarker) null);
	    }

	    static {
	      DB_NAME = "muta_ai.db";
	      DB_VERSION = 1;
	      MutaAiCache.AICacheDB.CompanionObject companion = new MutaAiCache.AICacheDB.CompanionObject((kotlin.jvm.internal.DefaultConstructorMarker) null);
	      Companion = companion;
	      DB_NAME = "muta_ai.db";
	      DB_VERSION = 1;
	      // kotlin.lazy defaults to synchronized mode, so AICacheDBFactory runs at most once and
	      // every caller shares one helper.
	      instanceLazy = kotlin.LazyKt.lazy((Function0) MutaAiCache.AICacheDB.AICacheDBFactory.INSTANCE);
	    }

	    public static final class CompanionObject {

	      /**
	       * The first call runs AICacheDBFactory through the lazy holder; later calls return the
	       * same helper.
	       */
	      public final AICacheDB getInstance() {
	        Lazy lazy = MutaAiCache.AICacheDB.getLazyInstance();
	        KProperty property = $$delegatedProperties[0];
	        return (AICacheDB) lazy.getValue();
	      }

	      static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MutaAiCache.AICacheDB.CompanionObject.class), "instance", "getInstance()Lcom/selmerio/yanxi/model/database/MutaAICacheHelper$AICacheDB;"))};

	      private CompanionObject() {
	      }

	      public CompanionObject(kotlin.jvm.internal.DefaultConstructorMarker marker) {
	        this();
	      }
	    }

	    /**
	     * Function0 given to the lazy holder; passing mask 1 makes the helper always open on the
	     * application context.
	     */
	    static final class AICacheDBFactory extends Lambda implements Function0 {

	      public final AICacheDB create() {
	        return new AICacheDB((Context) null, 1, (kotlin.jvm.internal.DefaultConstructorMarker) null);
	      }

	      public Object invoke() {
	        return this.create();
	      }

	      public static final MutaAiCache.AICacheDB.AICacheDBFactory INSTANCE = new MutaAiCache.AICacheDB.AICacheDBFactory();

	      AICacheDBFactory() {
	        super(0);
	      }
	    }
	  }

	  /**
	   * Stateless singleton DAO; each database access runs as a lambda through the helper's use,
	   * which runs it against an opened database.
	   */
	  public static final class MutaAICacheDao {

	    /**
	     * The result lives in an ObjectRef because the FansQuery lambda fills it in. It starts as
	     * null, so null comes back if the lambda never assigns it.
	     */
	    public final List<MutaAICacheDO> queryByFans(String fansId) {
	      Intrinsics.checkParameterIsNotNull(fansId, "fansId");
	      Ref.ObjectRef result = new Ref.ObjectRef();
	      result.element = (List) null;
	      getDb().use((Function1) (new FansQuery(result, fansId)));
	      return (List) result.element;
	    }

	    /**
	     * Changes the passed object in place by setting user and update_time, then returns that
	     * same object. The row id produced by the insert is not written back into it.
	     */
	    public final MutaAICacheDO save(MutaAICacheDO cacheDO) {
	      Intrinsics.checkParameterIsNotNull(cacheDO, "cacheDO");
	      Application application = App.getInstance().getApplication();
	      Intrinsics.checkExpressionValueIsNotNull(application, "app.application");
	      // This user value is the one queryByFans filters on, so rows saved under one user are
	      // not returned while another user is current.
	      cacheDO.setUser(CacheAccessorsKt.getUserPreferences((Context) application).getUser());
	      cacheDO.setUpdate_time(System.currentTimeMillis());
	      this.insert(cacheDO);
	      return cacheDO;
	    }

	    private final void insert(final MutaAICacheDO cacheDO) {
	      this.getDb().use((Function1) (new InsertAction(cacheDO)));
	    }

	    public final MutaAiCache.AICacheDB getDb() {
	      // Resolves through CacheManagerDbFactory to AICacheDB.Companion.getInstance, so the DAO
	      // and the companion share one helper.
	      Lazy lazy = lazyDb;
	      KProperty property = $$delegatedProperties[0];
	      return (MutaAiCache.AICacheDB) lazy.getValue();
	    }

	    static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MutaAiCache.MutaAICacheDao.class), "db", "getDb()Lcom/selmerio/yanxi/model/database/MutaAICacheHelper$AICacheDB;"))};
	    public static final MutaAiCache.MutaAICacheDao INSTANCE = new MutaAiCache.MutaAICacheDao();

	    private static final Lazy lazyDb;

	    private MutaAICacheDao() {
	    }

	    static {

	      lazyDb = kotlin.LazyKt.lazy((Function0) MutaAiCache.MutaAICacheDao.CacheManagerDbFactory.INSTANCE);
	    }

	    /**
	     * Query lambda that captures the shared result reference and the fans id passed to
	     * queryByFans.
	     */
	    static final class FansQuery extends Lambda implements Function1 {

	      public final void query(SQLiteDatabase db) {
	        Intrinsics.checkParameterIsNotNull(db, "$receiver");
	        Ref.ObjectRef result = this.$result;
	        SelectQueryBuilder query = DatabaseKt.select(db, MutaAiCache.TableColumns.INSTANCE.getTableName());
	        // Produces "user = ? and fans = ?". The two values are bound as arguments rather than
	        // joined into the SQL text, e.g. args [currentUser, fansId].
	        String selection = MutaAiCache.TableColumns.INSTANCE.getUser() + " = ? and " + MutaAiCache.TableColumns.INSTANCE.getFans() + " = ?";
	        String[] args = new String[2];
	        Application application = App.getInstance().getApplication();
	        Intrinsics.checkExpressionValueIsNotNull(application, "app.application");
	        args[0] = CacheAccessorsKt.getUserPreferences((Context) application).getUser();
	        args[1] = this.$fansId;
	        // Sorts ascending by update_time, so the earliest-saved row comes first. The built
	        // query and the row mapper go to CursorUtils.queryList, and its return value becomes
	        // the queryByFans result.
	        result.element = CursorUtils.queryList(query.whereSimple(selection, args).orderBy(MutaAiCache.TableColumns.INSTANCE.getUpdateTime(), SqlOrderDirection.ASC), (Function1) (MutaAiCache.MutaAICacheDao.FansQuery.EntityMapper.INSTANCE));
	      }

	      public Object invoke(Object db) {
	        this.query((SQLiteDatabase) db);
	        return Unit.INSTANCE;
	      }

	      final Ref.ObjectRef $result;
	      final String $fansId;

	      FansQuery(Ref.ObjectRef $result, String $fansId) {
	        super(1);
	        this.$result = $result;
	        this.$fansId = $fansId;
	      }

	      static final class EntityMapper extends Lambda implements Function1 {

	        public final MutaAICacheDO toEntity(Map<String, ? extends Object> it) {
	          Intrinsics.checkParameterIsNotNull(it, "it");
	          // Copies the row map into a new HashMap before handing it to the MutaAICacheDO
	          // constructor.
	          return new MutaAICacheDO((Map) (new HashMap<String, Object>(it)));
	        }

	        public Object invoke(Object row) {
	          return this.toEntity((Map) row);
	        }

	        public static final MutaAiCache.MutaAICacheDao.FansQuery.EntityMapper INSTANCE = new MutaAiCache.MutaAICacheDao.FansQuery.EntityMapper();

	        EntityMapper() {
	          super(1);
	        }
	      }
	    }

	    /**
	     * Function0 behind the DAO's lazyDb; it does not build a helper itself but delegates to
	     * the companion's shared instance.
	     */
	    static final class CacheManagerDbFactory extends Lambda implements Function0 {

	      public final MutaAiCache.AICacheDB create() {
	        return MutaAiCache.AICacheDB.Companion.getInstance();
	      }

	      public Object invoke() {
	        return this.create();
	      }

	      public static final MutaAiCache.MutaAICacheDao.CacheManagerDbFactory INSTANCE = new MutaAiCache.MutaAICacheDao.CacheManagerDbFactory();

	      CacheManagerDbFactory() {
	        super(0);
	      }
	    }

	    static final class InsertAction extends Lambda implements Function1 {

	      /**
	       * Turns the record's map into column/value pairs and inserts them. It returns the new
	       * row id, or -1 when SQLiteDatabase reports a failed insert; the calling insert method
	       * discards this value.
	       */
	      public final long insert(SQLiteDatabase db) {
	        Intrinsics.checkParameterIsNotNull(db, "$receiver");
	        String tableName = MutaAiCache.TableColumns.INSTANCE.getTableName();
	        Pair[] pairs = DbExtensionsKt.toVarargArray(this.$cacheDO.getMap());
	        // The copy has the same length and only turns the pairs into the array form that
	        // Anko's vararg insert takes.
	        return DatabaseKt.insert(db, tableName, Arrays.copyOf(pairs, pairs.length));
	      }

	      public Object invoke(Object db) {
	        return this.insert((SQLiteDatabase) db);
	      }

	      final MutaAICacheDO $cacheDO;

	      InsertAction(MutaAICacheDO $cacheDO) {
	        super(1);
	        this.$cacheDO = $cacheDO;
	      }
	    }
	  }
	}
