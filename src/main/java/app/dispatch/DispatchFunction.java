package app.dispatch;

import D7.Q_2;
import D7.c0_2;

import G7.T_2;

import P7.e_2;
import P7.r_2;

import android.util.Log;

import androidx.lifecycle.LifecycleOwnerKt;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ltd.finelink.chat.App;
import ltd.finelink.chat.base.BaseService;

import app.ui.holder.ItemViewHolder;
import app.ui.holder.ReferenceHolder;
import backup.BackupAdapter;
import app.backup.BackupFragment;
import app.backup.BackupListFragment;
import app.tts4.CharacterListConfig;
import app.tts4.Live2dListFragment;
import app.tts4.Live2dModelAdapter;
import app.tts4.LlmListFragment;
import app.ui.BaseViewModel;
import app.ui.WordPieceTokenizer;
import dialogs.LoadingDialog;
import tts.FeatureExtractor;
import tts.FeatureHolder;
import tts.StubFeatureExtractor;
import tts.StubTypedFeatureExtractor;
import tts.Wav2LipFeatureExtractor;
import task.BackgroundTask;
import tokenizer.ByteLevelVocabulary;
import tokenizer.ExtendedVocabulary;
import tokenizer.StringVocabulary;
import app.tts3.TextProcessor;

import m0.M_2;

import types.substitution.e0_2;
import types.substitution.f0_2;
import types.substitution.j0_2;
import types.substitution.l0_2;
import types.substitution.r0_2;

/**
 * Merged lambda: {@code kind} selects the body, {@code payload} is the captured value.
 */
public final class DispatchFunction extends p7.l_2 implements o7.a_2
{
	/**
	 * Each value of kind selects one branch of invoke. Some branches delegate to a helper whose
	 * own switch must recognise the same value.
	 */
	public final int kind;
	public final Object payload;

	public DispatchFunction(Object payload, int kind)
	{
		// The 0 passed to the superclass is the function's arity: invoke takes no arguments.
		super(0);
		this.kind = kind;
		this.payload = payload;
	}

	public final i9.c_2 buildResult()
	{
		// Kinds 22 and 23 share one body on different vocabulary types. Every other kind routed
		// here (24) is treated as a StringVocabulary.
		switch (kind)
		{
			case 22:
			{
				ByteLevelVocabulary vocabulary = (ByteLevelVocabulary) payload;
				Map ranks = vocabulary.ranks;
				Map specialTokens = vocabulary.specialTokens;
				i9.a_2 encoder = D7.q_2.e(ranks, specialTokens, vocabulary.pattern);
				Iterable keys = (Iterable) specialTokens.keySet();
				ArrayList tokens = new ArrayList<>(d7.p_2.c0(keys, 10));
				for (Na.l_2 key : (Iterable<Na.l_2>) keys)
				{
					tokens.add(key.l());
				}
				Set set = d7.s_2.X0(tokens);
				return new i9.c_2(encoder, set);
			}
			case 23:
			{
				ExtendedVocabulary vocabulary = (ExtendedVocabulary) payload;
				Map ranks = vocabulary.ranks;
				Map specialTokens = vocabulary.specialTokens;
				i9.a_2 encoder = D7.q_2.e(ranks, specialTokens, vocabulary.pattern);
				Iterable keys = (Iterable) specialTokens.keySet();
				ArrayList tokens = new ArrayList<>(d7.p_2.c0(keys, 10));
				for (Na.l_2 key : (Iterable<Na.l_2>) keys)
				{
					tokens.add(key.l());
				}
				Set set = d7.s_2.X0(tokens);
				return new i9.c_2(encoder, set);
			}
			default:
			{
				StringVocabulary vocabulary = (StringVocabulary) payload;
				// A capacity of twice the entry count keeps the map below the 0.75 load factor
				// with no rehash. For 1000 ranks the table is 2048, and its resize threshold of
				// 1536 is above 1000.
				HashMap map = new HashMap<>(vocabulary.ranks.size() * 2);
				for (Map.Entry entry : (Set<Map.Entry>) vocabulary.ranks.entrySet())
				{
					String key = (String) entry.getKey();
					Integer rank = ((Number) entry.getValue()).intValue();
					map.put(h9.a_2.a(key), rank);
				}
				// Plain string vocabularies carry no special tokens, so fixed empty-like constants
				// from d7.v_2 and d7.w_2 are passed in their place.
				i9.a_2 encoder = D7.q_2.e(map, d7.v_2.a, vocabulary.pattern);
				return new i9.c_2(encoder, d7.w_2.a);
			}
		}
	}

	public final Collection computeCollection()
	{
		switch (kind)
		{
			case 5:
			{
				l8.t_2 scope = (l8.t_2) payload;
				return scope.i(xa.G_2.t(scope.b, null, 3));
			}
			default:
			{
				Iterable classIds = (Iterable) (Collection) ((o8.r_2) payload).f0.d.keySet();
				ArrayList filtered = new ArrayList<>();
				for (Object element : classIds)
				{
					b8.b_2 classId = (b8.b_2) element;
					// Class ids are kept only when b.e().d() holds and they are absent from
					// o8.k_2.c. The survivors are then mapped through i().
					if (classId.b.e().d() && !o8.k_2.c.contains(classId))
					{
						filtered.add(element);
					}
				}
				ArrayList result = new ArrayList<>(d7.p_2.c0(filtered, 10));
				for (b8.b_2 classId : (ArrayList<b8.b_2>) filtered)
				{
					result.add(classId.i());
				}
				return result;
			}
		}
	}

	public final List computeList()
	{
		switch (kind)
		{
			case 3:
			{
				types.substitution.F_2[] supertypes = new types.substitution.F_2[1];
				g8.n_2 constructor = (g8.n_2) payload;
				types.substitution.F_2 comparableType = constructor.b.i().j("Comparable").m();
				r0_2 variance = r0_2.IN_VARIANCE;
				types.substitution.F_2 literalType = constructor.d;
				supertypes[0] = C3.b_2.w0(comparableType, n3.c_2.G(new types.substitution.K_2(literalType, variance)), null, 2);
				ArrayList result = n3.c_2.K(supertypes);
				D7.C_2 module = constructor.b;
				A7.k_2 builtIns = module.i();
				types.substitution.F_2 intType = builtIns.s(A7.m_2.INT);
				A7.k_2 builtIns2 = module.i();
				types.substitution.F_2 longType = builtIns2.s(A7.m_2.LONG);
				A7.k_2 builtIns3 = module.i();
				types.substitution.F_2 byteType = builtIns3.s(A7.m_2.BYTE);
				A7.k_2 builtIns4 = module.i();
				types.substitution.F_2 shortType = builtIns4.s(A7.m_2.SHORT);
				List primitiveTypes = n3.c_2.H(new types.substitution.F_2[]{intType, longType, byteType, shortType});
				// Number is added at most once: the loop returns on the first of INT, LONG, BYTE
				// or SHORT found in constructor.c.
				if (!primitiveTypes.isEmpty())
				{
					for (Object type : primitiveTypes)
					{
						if (constructor.c.contains(type))
						{
							types.substitution.F_2 numberType = module.i().j("Number").m();
							result.add(numberType);
							return result;
						}
					}
					return result;
				}
				return result;
			}
			case 4:
			{
				l8.h_2 scope = (l8.h_2) payload;
				List functions = scope.h();
				ArrayList result = new ArrayList<>(3);
				Collection supertypes = scope.b.f().b();
				ArrayList descriptors = new ArrayList<>();
				for (types.substitution.A_2 supertype : (Iterable<types.substitution.A_2>) supertypes)
				{
					d7.r_2.h0((Iterable) xa.G_2.t(supertype.V(), null, 3), descriptors);
				}
				ArrayList callables = new ArrayList<>();
				for (Object descriptor : descriptors)
				{
					if (descriptor instanceof D7.c_2)
					{
						callables.add(descriptor);
					}
				}
				// LinkedHashMap keeps first-seen name order, so the resolver is called in a stable
				// order from run to run.
				LinkedHashMap byName = new LinkedHashMap<>();
				for (Object callable : callables)
				{
					b8.f_2 name = ((D7.c_2) callable).getName();
					Object group = byName.get(name);
					if (group == null)
					{
						group = new ArrayList<>();
						byName.put(name, group);
					}
					((List) group).add(callable);
				}
				for (Map.Entry entry : (Set<Map.Entry>) byName.entrySet())
				{
					b8.f_2 name = (b8.f_2) entry.getKey();
					Iterable group = (List) entry.getValue();
					LinkedHashMap byKind = new LinkedHashMap<>();
					for (Object callable : group)
					{
						Boolean isFunction = callable instanceof D7.x_2;
						Object sameKind = byKind.get(isFunction);
						if (sameKind == null)
						{
							sameKind = new ArrayList<>();
							byKind.put(isFunction, sameKind);
						}
						((List) sameKind).add(callable);
					}
					for (Map.Entry kindEntry : (Set<Map.Entry>) byKind.entrySet())
					{
						boolean isFunction = (Boolean) kindEntry.getKey();
						List members = (List) kindEntry.getValue();
						e8.m_2 resolver = e8.m_2.d;
						Collection declared;
						// Only function members are matched against the scope's own functions of
						// the same name. Other members get an empty declared collection.
						if (isFunction)
						{
							ArrayList matching = new ArrayList<>();
							declared = matching;
							for (Object function : functions)
							{
								if (n3.c_2.b(((G7.p_2) function).getName(), name))
								{
									matching.add(function);
								}
							}
						}
						else
						{
							declared = d7.u_2.a;
						}
						G7.s_2 collector = new G7.s_2(result, scope);
						resolver.h(name, members, declared, scope.b, collector);
					}
				}
				// The resolved inherited members are combined with the scope's own functions into
				// the returned list.
				return d7.s_2.D0(z8.j_2.e(result), functions);
			}
			case 10:
			{
				q8.u_2 descriptor = (q8.u_2) payload;
				M_2 context = descriptor.j0;
				o8.e_2 annotationLoader = ((o8.n_2) context.b).e;
				Y7.f_2 nameResolver = (Y7.f_2) context.c;
				return d7.s_2.S0(annotationLoader.k(descriptor.k0, nameResolver));
			}
			default:
			{
				o7.a_2 initializer = ((t8.k_2) payload).b;
				// A missing initializer yields null rather than an empty list.
				return initializer != null ? (List) initializer.invoke() : null;
			}
		}
	}

	public final Set collectNames()
	{
		switch (kind)
		{
			case 8:
			{
				S8.G_2 memberScope = (S8.G_2) payload;
				HashSet names = new HashSet<>();
				Iterator iterator = ((q8.i_2) memberScope.d).m0.b().iterator();
				while (iterator.hasNext())
				{
					for (D7.l_2 declarationDescriptor : (Collection<D7.l_2>) xa.G_2.t(((types.substitution.A_2) iterator.next()).V(), null, 3))
					{
						// Only T_2 and Q_2 descriptors from supertypes contribute names; all other
						// descriptor types are ignored.
						if (declarationDescriptor instanceof T_2 || declarationDescriptor instanceof Q_2)
						{
							names.add(declarationDescriptor.getName());
						}
					}
				}
				Iterable functionList = ((q8.i_2) memberScope.d).A.p0;
				q8.i_2 classDescriptor = (q8.i_2) memberScope.d;
				for (W7.y_2 function : (Iterable<W7.y_2>) functionList)
				{
					names.add(xb.n_2.p((Y7.f_2) classDescriptor.k0.c, function.X));
				}
				Iterable propertyList = ((q8.i_2) memberScope.d).A.q0;
				q8.i_2 ownerDescriptor = (q8.i_2) memberScope.d;
				for (W7.G_2 property : (Iterable<W7.G_2>) propertyList)
				{
					names.add(xb.n_2.p((Y7.f_2) ownerDescriptor.k0.c, property.X));
				}
				return d7.C_2.v(names, names);
			}
			default:
			{
				q8.p_2 holder = (q8.p_2) payload;
				Set allNames = holder.n();
				// A null from n() is passed on as null rather than as an empty set.
				if (allNames == null)
				{
					return null;
				}
				return d7.C_2.v(d7.C_2.v(holder.m(), (Iterable) holder.c.c.keySet()), (Iterable) allNames);
			}
		}
	}

	@Override
	public final Object invoke()
	{
		try
		{
			c7.p_2 unit = c7.p_2.a;
			switch (kind)
			{
				case 0:
				{
					e_2 packageScope = (e_2) payload;
					Iterable iterable = (Iterable) ((Map) C3.g_2.D(packageScope.c.b0, r_2.l0[0])).values();
					ArrayList list = new ArrayList<>();
					for (U7.C_2 kotlinClass : (Iterable<U7.C_2>) iterable)
					{
						q8.q_2 scope = ((O7.a_2) packageScope.b.a).d.a(packageScope.c, kotlinClass);
						// Classes for which no scope is built are left out, so the array may be
						// shorter than the map.
						if (scope != null)
						{
							list.add(scope);
						}
					}
					return (l8.o_2[]) e3.a_2.s(list).toArray(new l8.o_2[0]);
				}
				case 1:
				{
					d8.m_2 holder = (d8.m_2) payload;
					d8.s_2 original = holder.a;
					d8.s_2 copy = new d8.s_2();
					Field[] declaredFields = d8.s_2.class.getDeclaredFields();
					for (Field field : declaredFields)
					{
						// skip static fields
						if ((field.getModifiers() & 8) == 0)
						{
							field.setAccessible(true);
							Object fieldValue = field.get(original);
							r7.a_2 property = (fieldValue instanceof r7.a_2 ? (r7.a_2) fieldValue : null);
							if (property != null)
							{
								String name = field.getName();
								C8.p_2.y1(name, "is", false);
								v7.c_2 kClass = p7.v_2.a.b(d8.s_2.class);
								field.getName();
								StringBuilder builder = new StringBuilder("get");
								String name2 = field.getName();
								if (name2.length() > 0)
								{
									char first = Character.toUpperCase(name2.charAt(0));
									String rest = name2.substring(1);
									name2 = first + rest;
								}
								builder.append(name2);
								((p7.c_2) kClass).d();
								Object value = property.a;
								field.set(copy, new d8.q_2(value, copy));
							}
						}
					}
					copy.o(d7.C_2.v(copy.n(), n3.c_2.H(new b8.c_2[]{A7.p_2.p, A7.p_2.q})));
					copy.a = true;
					return new d8.m_2(copy);
				}
				case 2:
				{
					types.substitution.A_2 type;
					// Only kinds 2 and 12 reach this switch: kind 2 reads the f0_2 type, and kind
					// 12 takes the default branch.
					switch (kind)
					{
						case 2:
							type = ((f0_2) payload).getType();
							break;
						default:
							type = T5.b_2.D((c0_2) ((types.substitution.K_2) payload).b);
							break;
					}
					return type;
				}
				case 3:
					return computeList();
				case 4:
					return computeList();
				case 5:
					return computeCollection();
				case 6:
				{
					j0_2 substitution = ((l0_2) payload).g();
					return l0_2.e(substitution);
				}
				case 7:
					return computeCollection();
				case 8:
					return collectNames();
				case 9:
					return collectNames();
				case 10:
					return computeList();
				case 11:
					return new s8.h_2(((s8.k_2) payload).f());
				case 12:
				{
					types.substitution.A_2 type;
					switch (kind)
					{
						case 2:
							type = ((f0_2) payload).getType();
							break;
						default:
							type = T5.b_2.D((c0_2) ((types.substitution.K_2) payload).b);
							break;
					}
					return type;
				}
				case 13:
					return u8.m_2.c(u8.l_2.CANNOT_COMPUTE_ERASED_BOUND, ((e0_2) payload).toString());
				case 14:
					return computeList();
				case 16:
					// Kind 16 hands back the captured value itself.
					return payload;
				case 17:
					// Only kinds 17 and 20 reach this switch. Kind 17 stops the service only when
					// b0 accepts its lifecycle scope; kind 20 runs the payload as a
					// BackgroundTask.
					switch (kind)
					{
						case 17:
						{
							BaseService service = (BaseService) payload;
							if (C3.b_2.b0(LifecycleOwnerKt.getLifecycleScope(service)))
							{
								service.stop();
							}
							break;
						}
						default:
							BackgroundTask.execute((BackgroundTask) payload);
							break;
					}
					return unit;
				case 18:
					return (App) ((BaseViewModel) payload).getApplication();
				case 19:
				{
					ItemViewHolder holder = (ItemViewHolder) payload;
					androidx.recyclerview.widget.g_2 adapter = new androidx.recyclerview.widget.g_2(holder, holder.getItemAdapter());
					ReferenceHolder listener = new ReferenceHolder(holder);
					// The listener is registered before the adapter is returned, so it sees every
					// event from the start.
					adapter.d.add(listener);
					return adapter;
				}
				case 20:
					switch (kind)
					{
						case 17:
						{
							BaseService service = (BaseService) payload;
							if (C3.b_2.b0(LifecycleOwnerKt.getLifecycleScope(service)))
							{
								service.stop();
							}
							break;
						}
						default:
							BackgroundTask.execute((BackgroundTask) payload);
							break;
					}
					return unit;
				case 21:
					return new WordPieceTokenizer(((TextProcessor) payload).vocab);
				case 22:
					return buildResult();
				case 23:
					return buildResult();
				case 24:
					return buildResult();
				case 25:
				{
					FeatureHolder holder = (FeatureHolder) payload;
					String path = holder.label;
					FeatureExtractor current = com.bumptech.glide.d_2.a;
					int slot = holder.slot;
					FeatureExtractor result;
					// When an extractor of the requested slot already exists, it is reloaded with
					// the new path in place instead of being rebuilt.
					if (current != null && current.type() == slot)
					{
						Log.d("engine", "reload engine");
						FeatureExtractor reloaded = com.bumptech.glide.d_2.a;
						if (reloaded != null)
						{
							reloaded.load(path);
						}
						result = com.bumptech.glide.d_2.a;
						n3.c_2.i(result);
					}
					else
					{
						FeatureExtractor previous = com.bumptech.glide.d_2.a;
						if (previous != null)
						{
							// The old extractor is released before the shared field is
							// overwritten, so it is not dropped while still holding what it
							// loaded.
							previous.release();
						}
						if (slot == 0)
						{
							com.bumptech.glide.d_2.a = new StubFeatureExtractor();
						}
						if (slot == 1)
						{
							com.bumptech.glide.d_2.a = new StubTypedFeatureExtractor();
						}
						if (slot == 2)
						{
							com.bumptech.glide.d_2.a = new Wav2LipFeatureExtractor(path);
						}
						result = com.bumptech.glide.d_2.a;
						n3.c_2.i(result);
					}
					return result;
				}
				case 26:
					return new LoadingDialog(((BackupFragment) payload).getArgs());
				case 27:
					return new BackupAdapter((BackupListFragment) payload);
				case 28:
				{
					LlmListFragment fragment = (LlmListFragment) payload;
					return new CharacterListConfig(fragment, fragment.getArgs());
				}
				default:
				{
					Live2dListFragment fragment = (Live2dListFragment) payload;
					return new Live2dModelAdapter(fragment, fragment.getArgs());
				}
			}
		}
		catch (Throwable thrown)
		{
			// Every Throwable, including checked ones from reflective field access in kind 1,
			// leaves unchanged and unwrapped.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows checked exceptions (e.g. from reflection) without declaring them.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The cast is unchecked because T is erased, so any Throwable is thrown as is. The
		// RuntimeException return type only lets callers write "throw".
		throw (T) thrown;
	}
}
